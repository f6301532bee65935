/*
 * Decides whether a zip or jar at a given path carries a signature from the host app's own signing
 * certificate. The Context entry point reads the app's certificate from PackageManager and passes
 * it to the Certificate overload. That overload runs three steps in order: checkZipFile matches
 * manifest entry names against the zip's files and finds the certificate block,
 * getCertificateFromZip parses that block, and verifyEntrySignatures confirms that every entry
 * outside META-INF is signed by the parsed certificate. Failures are logged and reported as false
 * rather than thrown.
 */
package com.didi.sdk.onehotpatch.commonstatic.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import com.didi.sdk.onehotpatch.commonstatic.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipVerifyUtils {

    /**
     * 校验完整性
     * <p>
     * Returns the path of the signature certificate entry when the manifest digests and the
     * zip entries match exactly, otherwise null.
     */
    private static String checkZipFile(String zipFilePath) throws IOException {
        ZipFile zipFile = new ZipFile(new File(zipFilePath));
        Manifest manifest;
        try {
            // When the manifest is absent, getEntry returns null and reading from it fails; the
            // catch closes the zip before rethrowing, and verifyZip's catch turns the failure into
            // false.
            ZipEntry manifestEntry = zipFile.getEntry("META-INF/MANIFEST.MF");
            InputStream inputStream = zipFile.getInputStream(manifestEntry);
            manifest = new Manifest(inputStream);
            inputStream.close();
        } catch (IOException | RuntimeException e) {
            // Closing the zip file also closes any stream still open on it.
            zipFile.close();
            throw e;
        }
        // Collects the names of manifest sections that carry an attribute whose name contains
        // -Digest, such as SHA-256-Digest; a section without any digest attribute is left out.
        Set<String> manNames = new HashSet<String>();
        Map<String, Attributes> attributesMap = manifest.getEntries();
        for (Map.Entry<String, Attributes> entry : attributesMap.entrySet()) {
            for (Object attributeName : entry.getValue().keySet()) {
                if ((attributeName instanceof Attributes.Name) && ((attributeName.toString()).contains("-Digest"))) {
                    manNames.add(entry.getKey());
                }
            }
        }
        Set<String> entryNames = new HashSet<String>();
        String certPath = null;
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry zipEntry = entries.nextElement();
            if (zipEntry.isDirectory()) {
                continue;
            }
            String name = zipEntry.getName();
            // Names containing /../ or /./ are skipped entirely, so they count on neither side of
            // the comparison.
            if (!name.contains("/../") && !name.contains("/./")) {
                if (!name.startsWith("META-INF/")) {
                    entryNames.add(name);
                } else if (name.endsWith(".RSA") || name.endsWith(".DSA")) {
                    certPath = name;
                }
            }
        }
        // The two set differences make the check symmetric. A manifest listing classes.dex and
        // res/a.xml, set against a zip holding only classes.dex, leaves res/a.xml in manRemoveZip,
        // so the method returns null. Only names are compared here; the digest values are checked
        // later, when JarFile reads each entry.
        Set<String> zipRemoveManifest = new HashSet<String>(entryNames);
        zipRemoveManifest.removeAll(manNames);
        Set<String> manRemoveZip = new HashSet<String>(manNames);
        manRemoveZip.removeAll(entryNames);
        zipFile.close();
        return (zipRemoveManifest.isEmpty() && manRemoveZip.isEmpty()) ? certPath : null;
    }

    private static Certificate getCertificateFromZip(String zipFilePath, String certPath) throws Exception {
        InputStream inputStream = null;
        ZipFile zipFile = null;
        Certificate cert;
        try {
            CertificateFactory certifiFactory = CertificateFactory.getInstance("X.509");
            zipFile = new ZipFile(new File(zipFilePath));
            ZipEntry zipEntry = zipFile.getEntry(certPath);
            inputStream = zipFile.getInputStream(zipEntry);
            cert = certifiFactory.generateCertificate(inputStream);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (zipFile != null) {
                zipFile.close();
            }
        }
        return cert;
    }

    private static void verifyEntrySignatures(String zipFilePath, Certificate cert) throws Exception {
        // Passing true makes JarFile check each entry against its manifest digest and the
        // signature as the entry is read.
        JarFile jarFile = new JarFile(new File(zipFilePath), true);
        try {
            byte[] buffer = new byte[8192];
            Enumeration<JarEntry> entries = jarFile.entries();
            while (entries.hasMoreElements()) {
                JarEntry jarEntry = entries.nextElement();
                if (jarEntry.isDirectory() || jarEntry.getName().startsWith("META-INF/")) {
                    continue;
                }
                InputStream in = jarFile.getInputStream(jarEntry);
                try {
                    // The entry has to be read to its end before getCertificates reports its
                    // signers; until then it returns null.
                    while (in.read(buffer) != -1) {
                    }
                } finally {
                    in.close();
                }
                Certificate[] certs = jarEntry.getCertificates();
                // contains relies on Certificate.equals, which compares encoded forms, so the
                // signer must be exactly the certificate taken from the zip.
                if (certs == null || !Arrays.asList(certs).contains(cert)) {
                    throw new Exception("entry is not signed by the zip certificate: " + jarEntry.getName());
                }
            }
        } finally {
            jarFile.close();
        }
    }

    public static boolean verifyZip(Context context, String zipFilePath) {
    	ByteArrayInputStream inputStream = null;
        try {
        	PackageManager pm = context.getPackageManager();
        	Signature[] signatures;
            // From API 28, signer data comes from SigningInfo, because the older signatures field
            // is superseded there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                SigningInfo signingInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                // With multiple signers use the current signers, otherwise the signing certificate history.
                if (signingInfo.hasMultipleSigners()) {
                    signatures = signingInfo.getApkContentsSigners();
                }
                else {
                    signatures = signingInfo.getSigningCertificateHistory();
                }
            }
            else {
                signatures = pm.getPackageInfo(context.getPackageName(),
                        PackageManager.GET_SIGNATURES).signatures;
            }
            // Only the first signature is used as the trusted certificate.
            Signature signature = signatures[0];
        	CertificateFactory factory = CertificateFactory.getInstance("X.509");
        	// The stream is assigned inline so that the finally block can close it.
        	Certificate publicCert = factory.generateCertificate((inputStream = new ByteArrayInputStream(signature.toByteArray())));
        	return verifyZip(publicCert, zipFilePath);
        } catch (PackageManager.NameNotFoundException e) {
        	Logger.warn(e);
		} catch (CertificateException e) {
			Logger.warn(e);
		} finally{
			if(inputStream != null){
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
        return false;
    }
    
    public static boolean verifyZip(Certificate publicCert, String zipFilePath){
        try {
            String certPath = checkZipFile(zipFilePath);
            if (certPath == null) {
                // A null path means the names did not match or no certificate block was found;
                // throwing sends both cases to the common catch.
                throw new Exception("can't find cert path from zip file.");
            }
            Certificate cert = getCertificateFromZip(zipFilePath, certPath);
            // Throws unless the zip's certificate was signed with the app's key, which includes
            // the case where both are the same self-signed certificate.
            cert.verify(publicCert.getPublicKey());
            // Runs last, because it needs the certificate that has just been accepted.
            verifyEntrySignatures(zipFilePath, cert);
            return true;
        } catch(Exception e) {
            Logger.warn(e);
        }
        return false;
    }
}
