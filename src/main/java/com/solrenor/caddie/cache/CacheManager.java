/*
 * Stores and reads response text in files named by StringUtils.md5 of the request URL, inside
 * category folders under the external cache directory. writeCache and readCache both locate files
 * through getCacheFile, and readCache judges freshness from the modification time.
 * clearExpiredCache sweeps both storage roots, using deleteExpiredDir to prune old files inside
 * folders.
 */
package com.solrenor.caddie.cache;

import android.content.Context;

import com.solrenor.caddie.Constants;
import com.solrenor.caddie.util.DeviceUtils;
import com.solrenor.caddie.util.FileUtils;
import com.solrenor.caddie.util.StorageUtils;
import com.solrenor.caddie.util.StringUtils;

import java.io.File;

public class CacheManager
{

	public static File getCacheFile(Context context, String url)
	{
		String dirFullPath = StorageUtils.getExternalRoot(context)
				+ Constants.CACHE_DIR;

		// Segments are tested in the order user, team, post, game, so a URL containing both /user/
		// and /team/ lands in the user folder; anything else goes to common.
		if (!StringUtils.isEmpty(url) && url.indexOf("/user/") != -1)
		{
			dirFullPath += "user" + "/";
		} else if (!StringUtils.isEmpty(url) && url.indexOf("/team/") != -1)
		{
			dirFullPath += "team" + "/";
		} else if (!StringUtils.isEmpty(url) && url.indexOf("/post/") != -1)
		{
			dirFullPath += "post" + "/";
		} else if (!StringUtils.isEmpty(url) && url.indexOf("/game/") != -1)
		{
			dirFullPath += "game" + "/";
		} else
		{
			dirFullPath += "common" + "/";
		}

		File dirFile = new File(dirFullPath);
		if (!dirFile.exists())
		{
			dirFile.mkdirs();
		}

		return new File(dirFullPath, StringUtils.md5(url));
	}

	/**
	 * Read JSON content of URL from cache file if it is not expired.
	 *
	 * @param context
	 *            Application context or Activity context.
	 * @param url
	 *            The request URL.
	 * @param expiredPeriod
	 *            The given expired period or -1 for no expired limit.
	 * @return The content of cache file or null if it doesn't exist or expired.
	 */
	public static String readCache(Context context, String url,
			long expiredPeriod)
	{
		String json = null;

		File cacheFile = getCacheFile(context, url);
		// The file is read when networkType is 0, when expiredPeriod is -1, or when its age is
		// between 0 and expiredPeriod: with 60000, a file aged 30000 ms is read and one aged 90000
		// ms gives null, as does a read error.
		if (cacheFile.exists())
		{
			// 文件最后修改的时间
			long modifyPeriod = System.currentTimeMillis()
					- cacheFile.lastModified();

			// network type 0, modify time valid or no limit.
			if (DeviceUtils.networkType == 0
					|| (modifyPeriod >= 0 && modifyPeriod <= expiredPeriod)
					|| expiredPeriod == -1)
			{
				try
				{
					json = FileUtils.readFile(cacheFile);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		return json;
	}

	/**
	 * 清除所有过期的缓存文件
	 */
	public static void clearExpiredCache(Context context, long expiredPeriod)
	{
		// Both roots are swept, though getCacheFile writes only under the external one; a
		// top-level file goes when the current time exceeds lastModified plus expiredPeriod.
		File intCacheDir = new File(StorageUtils.getInternalRoot(context)
				+ Constants.CACHE_DIR);
		File extCacheDir = new File(StorageUtils.getExternalRoot(context)
				+ Constants.CACHE_DIR);
		String[] children = intCacheDir.list();
		File temp = null;
		if (children != null)
		{
			for (String child : children)
			{
				temp = new File(intCacheDir.getPath() + "/" + child);
				if (temp.isDirectory())
				{// 如果是目录，就递归遍历每个文件
					deleteExpiredDir(temp.getPath(), expiredPeriod);
				} else
				{
					// 看文件最后修改时间+过期时长和当前时间比较，
					// 如果已经过期了，删除，否则不删除。
					if (System.currentTimeMillis() > (temp.lastModified() + expiredPeriod))
					{
						temp.delete();
					}
				}
			}
		}

		children = extCacheDir.list();
		if (children != null)
		{
			for (String child : children)
			{
				temp = new File(extCacheDir.getPath() + "/" + child);
				if (temp.isDirectory())
				{// 如果是目录，就递归遍历每个文件
					deleteExpiredDir(temp.getPath(), expiredPeriod);
				} else
				{
					// 看文件最后修改时间+过期时长和当前时间比较，
					// 如果已经过期了，删除，否则不删除。
					if (System.currentTimeMillis() > (temp.lastModified() + expiredPeriod))
					{
						temp.delete();
					}
				}
			}
		}
	}

	/**
	 * Write JSON content of URL to its cache file.
	 */
	public static void writeCache(Context context, String jsondata, String url)
	{

		File cacheFile = getCacheFile(context, url);
		try
		{
			FileUtils.writeFile(cacheFile, jsondata);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 递归删除文件夹，考虑过期问题
	 */
	public static boolean deleteExpiredDir(final String dir, long expiredPeriod)
	{
		boolean flag = false;
		String path = dir;
		if (!path.endsWith(File.separator))
			path = path + File.separator;

		File dirFile = new File(path);
		if (!dirFile.exists() || !dirFile.isDirectory())
		{
			return false;
		}
		// From here flag changes only when a delete or a recursive call runs, so a file not yet
		// expired leaves it true and the loop moves on.
		flag = true;
		File[] files = dirFile.listFiles();
		// 遍历删除文件夹下所有文件(包括子目录)
		for (int i = 0; i < files.length; i++)
		{
			if (files[i].isFile())
			{
				// 删除子文件
				if (System.currentTimeMillis() > (files[i].lastModified() + expiredPeriod))
				{
					flag = files[i].delete();
				}
				if (!flag)
					break;
			} else
			{
				// 删除子目录
				flag = deleteExpiredDir(files[i].getAbsolutePath(),
						expiredPeriod);
				// A subfolder returns false whenever it could not be removed, including when it
				// still holds a fresh file, and that ends the scan of the remaining entries here.
				if (!flag)
					break;
			}
		}
		// 删除当前空目录
		if (flag && dirFile.delete())
		{
			// Reached only when every entry was removed, since File.delete fails on a non-empty
			// directory; getCacheFile recreates a category folder removed this way.
			return true;
		} else
		{
			return false;
		}
	}
}
