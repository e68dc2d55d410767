/*
 * Runs a chain of environment checks to tell whether the app is running in a cloned or
 * parallel-space setup, and reports which check fired. collectDetectionResults calls the checks in
 * order and stops at the first hit: the data-directory path, the process list from a shell `ps`,
 * the class behind the phone service binder, then the package name. detectByPs and getAppUserName
 * both go through runShellCommand, which feeds one command to an `sh` process and collects its
 * output through readStreamToString. Checks that gather detail write it into the shared map that
 * collectDetectionResults returns, and a null return means no check fired.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Checks whether the app runs inside a cloned / parallel-space environment.
 */
public class ParallelAppDetector {

    /**
     * Derives the app's Linux user name (such as u0_a123) from its cgroup, lists processes with
     * ps, and counts distinct last-column names on lines that contain that user name and have an
     * existing /data/data directory. More than one such name means several packages run under this
     * app's user, and their space-joined names are stored under "process".
     */
    public static boolean detectByPs(Map<String, String> map) {
        String processNames = "";
        String appUserName = getAppUserName();
        // Without a user name there is nothing to match the ps lines against, so the check reports
        // no clone.
        if (TextUtils.isEmpty(appUserName)) {
            return false;
        }

        String psOutput = runShellCommand("ps");
        if (psOutput == null || psOutput.isEmpty()) {
            return false;
        }
        String[] lines = psOutput.split("\n");
        if (lines == null || lines.length <= 0) {
            return false;
        }
        int i = 0;
        int count = 0;
        while (true) {
            try {
                if (i >= lines.length) {
                    break;
                }
                if (lines[i].contains(appUserName)) {
                    // The process name is the text after the last space; when that space is at
                    // index 0 or there is no space, the line is taken from its start.
                    String substring = lines[i].substring(lines[i].lastIndexOf(" ") <= 0 ? 0 : lines[i].lastIndexOf(" ") + 1, lines[i].length());
                    // A name counts once, and only if its data directory exists, which keeps
                    // entries that are not package names out of the count.
                    if (new File(String.format("/data/data/%s", substring, Locale.CHINA)).exists() && !processNames.contains(substring)) {
                        processNames = processNames + " " + substring;
                        count++;
                    }
                }
                i++;
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        // One match is the app itself, so a clone shows up only from the second match on.
        if (count > 1) {
            map.put("process", processNames);
        }
        return count > 1;
    }

    /**
     * Asks the hidden ServiceManager for the "phone" service by reflection. A non-null result
     * whose class is anything other than android.os.BinderProxy is recorded under "binder" and
     * counted as a detection.
     */
    private static boolean detectByServiceManager(Map<String, String> map) {
        try {
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Object invoke = serviceManagerClass.getMethod("getService", new Class[]{String.class}).invoke(serviceManagerClass.newInstance(), new Object[]{"phone"});
            if (invoke != null && !invoke.getClass().getName().equals("android.os.BinderProxy")) {
                map.put("binder", invoke.getClass().getName());
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true for any package name other than the one written here.
     */
    private static boolean isPackageUntrusted(Context context, int trustedHash) {
        String packageName = context.getPackageName();
        return !packageName.equals("com.double.daldelor");
    }

    /**
     * Starts a shell, writes the command followed by a newline (byte 10), and closes the shell's
     * stdin so it exits after that single command. Only then does it wait for the process and read
     * its stdout.
     */
    private static String runShellCommand(String command) {
        Process process = null;
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        String readStreamToString = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            bufferedOutputStream = new BufferedOutputStream(process.getOutputStream());
            bufferedInputStream = new BufferedInputStream(process.getInputStream());
            bufferedOutputStream.write(command.getBytes());
            bufferedOutputStream.write(10);
            bufferedOutputStream.flush();
            // Closing stdin before waitFor lets sh hit end of input and exit; with stdin left
            // open, waitFor would block on a shell still waiting for more commands.
            bufferedOutputStream.close();
            process.waitFor();
            readStreamToString = readStreamToString(bufferedInputStream);
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        } catch (Exception e) {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        } catch (Throwable error) {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
            throw error;
        }
        return readStreamToString;
    }

    /**
     * Combines the signing certificates into one int by multiplying their hashCode values,
     * starting from 1. Overflow wraps and signer order does not matter: signers with hashes 3 and
     * 5 give 15. On API 28+ it reads the APK content signers first and falls back to the older
     * signatures field if that lookup is skipped or fails. Any other failure returns 0.
     */
    @SuppressLint({"PackageManagerGetSignatures"})
    private static int computeSignatureHash(Context context) {
        int sig = 0;
        try {
            Signature[] signatureArr = null;
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                try {
                    PackageManager pm = context.getPackageManager();
                    String packageName = context.getPackageName();
                    signatureArr = pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners();
                } catch (Throwable th) {
                }
            }
            if (signatureArr == null) {
                signatureArr = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            int i = 1;
            for (Signature signature : signatureArr) {
                i *= signature.hashCode();
            }
            sig = i;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sig;
    }

    /**
     * Reads in 512-byte chunks and stops at end of stream or at the first read shorter than 512
     * bytes, treating that read as the end. Bytes are decoded with the platform default charset,
     * and a null stream yields an empty string.
     */
    private static String readStreamToString(BufferedInputStream bufferedInputStream) {
        if (bufferedInputStream == null) {
            return "";
        }
        byte[] buffer = new byte[512];
        StringBuilder stringBuilder = new StringBuilder();
        while (true) {
            try {
                int read = bufferedInputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                stringBuilder.append(new String(buffer, 0, read));
                if (read < 512) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Reads this process's cgroup file and takes the text from four characters past the last "uid"
     * (the marker plus one separator) up to the last "/pid", or to the end if there is none. After
     * removing newlines and requiring all digits, it subtracts 10000 and formats the result, so
     * uid 10123 becomes u0_a123.
     */
    public static String getAppUserName() {
        String cgroup = runShellCommand("cat /proc/self/cgroup");

        if (cgroup == null || cgroup.length() == 0) {
            return null;
        }
        int lastIndexOf = cgroup.lastIndexOf("uid");
        int pidIndex = cgroup.lastIndexOf("/pid");
        if (lastIndexOf < 0) {
            return null;
        }
        // If "/pid" is missing (or sits at index 0), the substring runs to the end of the output.
        if (pidIndex <= 0) {
            pidIndex = cgroup.length();
        }
        String substring = cgroup.substring(lastIndexOf + 4, pidIndex);
        try {
            String replaceAll = substring.replaceAll("\n", "");
            if (isAllDigits(replaceAll)) {
                return String.format("u0_a%d", Integer.valueOf(Integer.valueOf(replaceAll).intValue() - 10000));
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final String PARALLEL_HELPER_TAG = "ParallelHelper";

    /**
     * True when the files directory lies outside both standard app data roots. A null context or
     * an empty path counts as standard.
     */
    private static boolean isNonStandardDataDir(Context context) {
        String filesAbsPath = null;
        if (context != null) {
            filesAbsPath = context.getFilesDir().getAbsolutePath();

            if (filesAbsPath != null && filesAbsPath.length() > 0 && !filesAbsPath.startsWith("/data/user/0/") && !filesAbsPath.startsWith("/data/data/")) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Counts installed packages whose name equals this app's own; more than one entry returns
     * true, and any failure returns false.
     */
    private static boolean hasDuplicatePackage(Context context) {
        if (context == null) {
            return false;
        }

        try {
            String packageName = context.getPackageName();
            List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
            int i = 0;

            for (PackageInfo packageInfo : installedPackages) {
                if (packageName.equals(packageInfo.packageName)) {
                    i++;
                }
            }

            if (i > 1) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * The checks run in order and stop at the first hit, so the cheap path test comes before the
     * shell and reflection checks. The map holds the winning check's checkType plus any detail
     * that detectByPs or detectByServiceManager added.
     */
    public static Map<String, String> collectDetectionResults(Context context) {
        int version = 0;
        Map<String, String> map = new HashMap<>();
        if (isNonStandardDataDir(context)) {
            version = 1;
            map.put("checkType", "checkByPath");
        } else if (detectByPs(map)) {
            version = 2;
            map.put("checkType", "checkByPS");
        } else if (detectByServiceManager(map)) {
            version = 3;
            map.put("checkType", "checkBySystemManager");
        } else if (isPackageUntrusted(context, -1708903896)) {
            version = 4;
            map.put("checkType", "checkCertificate");
        }

        // version only records whether some check fired; its value is not returned.
        if (version != 0) {
            return map;
        }
        return null;
    }

    /**
     * Null or empty input is not all digits. A digit string too long for an int still passes here,
     * then fails in Integer.valueOf, which getAppUserName catches.
     */
    public static boolean isAllDigits(String str) {
        if (str == null || str.length() == 0) {
            return false;
        } else {
            for (int i = 0; i < str.length(); i++) {
                if (!Character.isDigit(str.charAt(i))) {
                    return false;
                }
            }

            return true;
        }
    }
}
