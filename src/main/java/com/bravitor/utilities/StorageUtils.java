/*
 * Reports storage information: formatSize turns a byte count into a two-decimal string in the
 * largest unit whose value is above 1, and getExternalStorages finds removable volumes by parsing
 * the output of the shell mount command. The remaining methods build on those two. Free space is
 * measured with StatFs as available blocks times block size and then passed through formatSize, so
 * every space method returns text rather than a number.
 */
package com.bravitor.utilities;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Locale;

public class StorageUtils {
    /**
     * The pattern always yields two decimals, for example 1.5 becomes "1.50".
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public static String formatSize(long size) {
        double scaledSize = size;
        scaledSize = scaledSize / 1024; // in KB
        scaledSize = (scaledSize / 1024);
        scaledSize = (scaledSize / 1024);
        scaledSize = (scaledSize / 1024);

        String message;
        // Each branch recomputes from the raw size and uses a unit only when the value is strictly
        // above 1. So 1536 gives 1.5 and prints "1.50 KB", while exactly 1024 gives 1.0, falls
        // through, and prints "1024.00 Bytes".
        if (scaledSize > 1) {
            message = decimalFormat.format(scaledSize);
            message += " TB";
        } else {
            scaledSize = size;
            scaledSize = (scaledSize / 1024); // in KB
            scaledSize = (scaledSize / 1024);
            scaledSize = (scaledSize / 1024);
            if (scaledSize > 1) {
                message = decimalFormat.format(scaledSize);
                message += " GB";
            } else {
                scaledSize = size;
                scaledSize = (scaledSize / 1024);
                scaledSize = (scaledSize / 1024);
                if (scaledSize > 1) {
                    message = decimalFormat.format(scaledSize);
                    message += " MB";
                } else {
                    scaledSize = size;
                    scaledSize = (scaledSize / 1024);
                    if (scaledSize > 1) {
                        message = decimalFormat.format(scaledSize);
                        message += " KB";
                    } else {
                        scaledSize = size;
                        message = decimalFormat.format(scaledSize);
                        message += " Bytes";
                    }
                }
            }
        }
        return message;
    }

    public static HashSet<String> getExternalStorages() {
        HashSet<String> output = new HashSet<String>();
        // Case-insensitive; a line qualifies when it contains vold, then one of the listed
        // file-system names, then rw, in that order.
        String reg = "(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*";
        String mountOutput = "";
        try {
            Process process = new ProcessBuilder().command("mount")
                    .redirectErrorStream(true).start();
            // Waits for mount to exit before reading its output. Any failure is only printed,
            // which leaves the output empty, so the method returns an empty set.
            process.waitFor();
            InputStream is = process.getInputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = is.read(buffer)) != -1) {
                mountOutput = mountOutput + new String(buffer, 0, read);
            }
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // parse output
        final String[] lines = mountOutput.split("\n");
        for (String line : lines) {
            // Lines that mention asec are skipped even when they match the pattern.
            if (!line.toLowerCase(Locale.US).contains("asec")) {
                if (line.matches(reg)) {
                    String[] parts = line.split(" ");
                    for (String part : parts) {
                        // Keeps only tokens that start like absolute paths and do not contain
                        // vold.
                        if (part.startsWith("/"))
                            if (!part.toLowerCase(Locale.US).contains("vold")) {
                                // Every occurrence is replaced, so /mnt/media_rw/ABCD becomes
                                // /mnt/ABCD and then /storage/ABCD.
                                String storagePath = part.replace("/media_rw", "")
                                        .replace("mnt", "storage");
                                output.add(storagePath);
                            }
                    }
                }
            }
        }

        // Drops the primary external storage path, so the set holds only the other volumes.
        output.remove(Environment.getExternalStorageDirectory().getPath());
        return output;
    }

    public static boolean hasExternalStorage(Context context)
    {
        boolean storage = false;

        File[] externalFilesDirs = ContextCompat.getExternalFilesDirs(context, null);
        // True only when the mount scan finds at least one volume besides the primary one.
        if (!getExternalStorages().isEmpty())
        {
            storage = true;
        }

        return storage;
    }

    public static String getExternalAvailableSpace()
    {
        String availableSpace = "0";
        File directory = null;

        try
        {
            HashSet<String> sdList = getExternalStorages();
            // HashSet order is unspecified, so when there are several volumes, which one gets
            // measured may vary. If the set is empty, directory stays null, the StatFs line
            // throws, and the catch returns "0".
            if (sdList.iterator().hasNext())
            {
                String firstPath = sdList.iterator().next();
                directory = new File(firstPath);
            }

            StatFs stat = new StatFs(directory.getAbsolutePath());
            long availableBlocks;
            long blockSize;
            // The getters that return long exist from API 18 (JELLY_BEAN_MR2), so older devices
            // use the int versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                availableBlocks = stat.getAvailableBlocksLong();
                blockSize = stat.getBlockSizeLong();
            } else {
                availableBlocks = stat.getAvailableBlocks();
                blockSize = stat.getBlockSize();
            }

           return StorageUtils.formatSize(blockSize * availableBlocks);
        }
        catch (Exception e)
        {
            availableSpace = "0";
        }

        return availableSpace;
    }

    public static String getInternalAvailableSpace()
    {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Refreshes the statistics for the data directory before the block counts are read.
        stat.restat(Environment.getDataDirectory().getPath());
        long availableBlocks;
        long blockSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            availableBlocks = stat.getAvailableBlocksLong();
            blockSize = stat.getBlockSizeLong();
        } else {
            availableBlocks = stat.getAvailableBlocks();
            blockSize = stat.getBlockSize();
        }

        return StorageUtils.formatSize(blockSize * availableBlocks);
    }
}
