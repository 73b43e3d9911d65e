/*
 * Stand-in for the zipsigner library, which no registry serves: it signs a zip with
 * a v1 (JAR) signature through the JDK's JarSigner. The key is its own: an RSA key
 * pair with a self-signed certificate, made on first use and kept for the process.
 * The keymode names the signature files (testkey: META-INF/TESTKEY.SF and .RSA).
 */
package kellinwood.security.zipsigner;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.zip.ZipFile;

import jdk.security.jarsigner.JarSigner;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public class ZipSigner {

	private static KeyStore.PrivateKeyEntry key;
	private String keymode;

	public void setKeymode(String keymode) {
		this.keymode = keymode;
	}

	public void signZip(String inputZip, String outputZip) throws IOException,
			GeneralSecurityException {
		ZipFile zip = new ZipFile(inputZip);
		OutputStream out = new FileOutputStream(outputZip);
		try {
			// The library signs with its bundled Android test keys, picked by keymode. Here every
			// zip gets this process's generated key, keymode only names the signature files, and
			// signerName rejects a null keymode.
			new JarSigner.Builder(key()).signerName(keymode).build()
					.sign(zip, out);
		} finally {
			out.close();
			zip.close();
		}
	}

	private static synchronized KeyStore.PrivateKeyEntry key()
			throws GeneralSecurityException {
		// The key is built once per process, so zips signed in different runs carry different
		// certificates, unlike the library's fixed test key.
		if (key == null) {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(2048);
			KeyPair pair = generator.generateKeyPair();
			X500Name name = new X500Name("CN=ZipSigner stand-in");
			long now = System.currentTimeMillis();
			try {
				Certificate certificate = new JcaX509CertificateConverter()
						.getCertificate(new JcaX509v3CertificateBuilder(name,
								BigInteger.valueOf(now), new Date(now - 86400000L),
								new Date(now + 30L * 365 * 86400000L), name,
								pair.getPublic()).build(new JcaContentSignerBuilder(
								"SHA256withRSA").build(pair.getPrivate())));
				key = new KeyStore.PrivateKeyEntry(pair.getPrivate(),
						new Certificate[] { certificate });
			} catch (OperatorCreationException e) {
				throw new GeneralSecurityException(e);
			}
		}
		return key;
	}
}
