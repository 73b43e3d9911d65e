package ua.com.syravio.androidfilebrowser;

public final class R {
    public static final class drawable {
        public static final int background=0x7f020057;
        public static final int dir_up=0x7f020075;
        public static final int file_icon=0x7f020076;
        public static final int folder_icon=0x7f020077;
        public static final int folder_icon_light=0x7f020078;
        public static final int ic_launcher=0x7f020079;
    }
    public static final class id {
        public static final int currentDirectoryTextView=0x7f0b0067;
        public static final int fileListView=0x7f0b0066;
        public static final int selectCurrentDirectoryButton=0x7f0b006d;
        public static final int startBrowse4FileHideNonReadButtonID=0x7f0b0065;
        public static final int startFileBrowser4FileButtonID=0x7f0b0064;
        public static final int startFileBrowserButtonID=0x7f0b0063;
        public static final int upDirectoryButton=0x7f0b006c;
    }
    public static final class layout {
        public static final int main=0x7f03001c;
        public static final int ua_com_syravio_filebrowser_layout=0x7f030020;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
    public static final class style {
        public static final int ChooserTheme=0x7f060001;
        public static final int MyAppTheme=0x7f060000;
    }
}
