/*
 * Creates a real RSA key with the JDK keytool and signs a one-entry zip with JarSigner. It then
 * checks that ZipVerifyUtils.verifyZip accepts that signed zip but rejects a copy with an extra
 * unsigned entry and the unsigned original. Every file lives in a TemporaryFolder that JUnit
 * removes after the test.
 */
package com.didi.sdk.onehotpatch.commonstatic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertPath;
import java.security.cert.CertificateFactory;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import jdk.security.jarsigner.JarSigner;

@RunWith(RobolectricTestRunner.class)
public class ZipVerifyUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A patch signed with the app's key passes; one with a file the signature doesn't cover fails. */
    @Test
    public void onlyAPatchWhollySignedByTheAppKeyPasses() throws Exception {
        File store = new File(tmp.getRoot(), "app.p12");
        // The keytool binary is taken from the running JDK's java.home; this makes a PKCS12 store
        // with one 2048-bit RSA key pair under the alias app.
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "secret",
                "-alias", "app", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=app", "-validity", "2")
                .redirectErrorStream(true).start();
        // keytool must exit with 0, or no key exists to load.
        assertEquals(0, keytool.waitFor());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keyStore.load(in, "secret".toCharArray());
        }
        Certificate cert = keyStore.getCertificate("app");
        // A chain of just the one self-signed certificate, which the JarSigner builder needs
        // alongside the private key.
        CertPath path = CertificateFactory.getInstance("X.509").generateCertPath(List.of(cert));

        File plain = zip("patch.zip", "classes.dex");
        File signed = new File(tmp.getRoot(), "signed.zip");
        try (ZipFile in = new ZipFile(plain); FileOutputStream out = new FileOutputStream(signed)) {
            // Writes the signed copy with the manifest and signature files added next to
            // classes.dex.
            new JarSigner.Builder((PrivateKey) keyStore.getKey("app", "secret".toCharArray()), path)
                    .build().sign(in, out);
        }
        assertTrue(ZipVerifyUtils.verifyZip(cert, signed.getPath()));

        File grown = new File(tmp.getRoot(), "grown.zip");
        // Copies every entry, signature files included, into fresh ZipEntry objects so sizes and
        // CRCs are recomputed. It then appends extra.so, which the manifest does not list.
        try (ZipFile in = new ZipFile(signed); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(grown))) {
            for (ZipEntry e : java.util.Collections.list(in.entries())) {
                out.putNextEntry(new ZipEntry(e.getName()));
                in.getInputStream(e).transferTo(out);
            }
            out.putNextEntry(new ZipEntry("extra.so"));
            out.write(1);
        }
        // Every original entry is still correctly signed, yet the uncovered extra.so is enough to
        // fail.
        assertFalse(ZipVerifyUtils.verifyZip(cert, grown.getPath()));
        // The unsigned zip has no signature to check against the certificate.
        assertFalse(ZipVerifyUtils.verifyZip(cert, plain.getPath()));
    }

    /**
     * Writes a zip holding one entry of three bytes under the given name.
     */
    private File zip(String name, String entry) throws Exception {
        File file = new File(tmp.getRoot(), name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }
}
