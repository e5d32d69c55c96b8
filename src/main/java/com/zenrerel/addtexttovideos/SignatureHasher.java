/*
 * Reads the app's signing certificates from PackageManager and computes a Base64 MD5 digest and a
 * Base64 SHA-1 digest for each one. On success it returns a fixed string. If the package lookup or
 * a digest algorithm fails, it logs the stack trace and returns null.
 */
package com.zenrerel.addtexttovideos;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureHasher {

    private Context context;

    public SignatureHasher(Context context) {
        this.context = context;
    }

    public String getSignatureHash(){
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            byte[] b = info.signatures[0].toByteArray();
            String md5Hash = null, sha1Hash = null;
            // Each pass overwrites md5Hash, so only the last signature's digest is kept; the SHA-1
            // loop below works the same way.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(signature.toByteArray());
                // Flag 0 is Base64.DEFAULT, whose output ends with a newline.
                md5Hash = new String(Base64.encode(md.digest(), 0));
            }
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                md.update(signature.toByteArray());
                sha1Hash = new String(Base64.encode(md.digest(), 0));
            }

            try {
                String hashString = (md5Hash.trim() + sha1Hash.trim()).replaceAll("[^A-Za-z]", "");
                return "hjkkjhkjhkj";

            }catch (Exception e){
                e.printStackTrace();
            }


        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
