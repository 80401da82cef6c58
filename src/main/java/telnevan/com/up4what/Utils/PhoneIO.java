/*
 * Stores and loads the app's image and video files in a folder on external storage when it is
 * mounted, and in an app-private folder from Context.getDir otherwise. Each save method writes the
 * data and returns the file's absolute path, or an empty string if writing threw. The load methods
 * look on external storage first and fall back to the private folder, so a file saved while
 * storage was unmounted is still found later. Load failures are printed and give null.
 */
package telnevan.com.up4what.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class PhoneIO
{
	/**
	 * Saves the bitmap as JPEG at quality 100 and returns its absolute path, or "" if it could not
	 * be saved.
	 */
	public static String createDirectoryAndSaveImage(Bitmap imageToSave , String fileName , Context _context)
	{
		String
		_strFilePath = ""
		;
		// Only the MEDIA_MOUNTED state counts as usable here; a read-only or unmounted card sends
		// the save to the private folder.
		Boolean
		isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

		if(isSDPresent)
		{
			File
			direct = new File(Environment.getExternalStorageDirectory() + "/Up4WHAT");
			
			// The existence check uses the directory the platform reports, while the folder
			// creation and the write below use the fixed /sdcard/Up4WHAT/ path, which is also
			// where the load methods look.
			if(!direct.exists())
			{
				File
				up4whatDirectory = new File("/sdcard/Up4WHAT/");
				
				up4whatDirectory.mkdirs();
			}
			
			File
			file = new File(new File("/sdcard/Up4WHAT/"), fileName);
			
			// Removes an earlier file with the same name so the new image takes its place.
			if(file.exists())
			{
				file.delete();
			}
			
			try
			{
				// The path is recorded before writing and cleared again if the write fails.
				_strFilePath = file.getAbsolutePath();
				FileOutputStream out = new FileOutputStream(file);
				// Quality 100 asks for the least JPEG compression; compress writes the whole image
				// to the stream before flush and close.
				imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				_strFilePath = "";
			}
		}
		else
		{
			// getDir creates the private Up4WHAT folder when needed, so this branch makes no
			// mkdirs call; MODE_PRIVATE keeps its files readable only by this app.
			File
			mydir = _context.getDir("Up4WHAT", Context.MODE_PRIVATE);
			
			File
			fileWithinMyDir = new File(mydir, fileName);

			try
			{
				_strFilePath = fileWithinMyDir.getAbsolutePath();
				FileOutputStream out = new FileOutputStream(fileWithinMyDir);
				imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				_strFilePath = "";
			}
		}
		
		return _strFilePath;
	}
	
	/**
	 * Same flow as createDirectoryAndSaveImage, except that on external storage the picture goes
	 * into a "Profile Picture" subfolder, while on the private branch it goes straight into the
	 * private folder. The load methods in this class read only the top-level folders, not that
	 * subfolder.
	 */
	public static String createDirectoryAndSaveFriendProfilePictures(Bitmap imageToSave , String fileName , Context _context)
	{
		String
		_strFilePath = ""
		;
		Boolean
		isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

		if(isSDPresent)
		{
			File
			direct = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Up4WHAT");
			
			// mkdir returns false when the folder already exists or cannot be made. File.delete
			// removes only an empty directory, so a folder that holds files is kept and the second
			// mkdir then does nothing.
			if(!direct.mkdir()) 
			{
				direct.delete();
				direct.mkdir();
			}
			
			File
			profilePicturesDirectory = new File(direct.getAbsolutePath(), "Profile Picture");
			
			// The result of this mkdir is not checked; if the subfolder cannot be made, the
			// FileOutputStream below throws and the catch returns an empty string.
			profilePicturesDirectory.mkdir();
			
			File
			file = new File(profilePicturesDirectory.getAbsolutePath(), fileName);
			
			if(file.exists())
			{
				file.delete();
			}
			
			try
			{
				_strFilePath = file.getAbsolutePath();
				FileOutputStream out = new FileOutputStream(file);
				imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				_strFilePath = "";
			}
		}
		else
		{
			File
			mydir = _context.getDir("Up4WHAT", Context.MODE_PRIVATE);
			
			// Joining mydir, File.separator and fileName gives the same path as new File(mydir,
			// fileName) used by the other methods.
			File
			fileWithinMyDir = new File(mydir + File.separator + fileName);
			
			try
			{
				_strFilePath = fileWithinMyDir.getAbsolutePath();
				FileOutputStream out = new FileOutputStream(fileWithinMyDir);
				imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				_strFilePath = "";
			}
		}
		
		return _strFilePath;
	}
	
	/**
	 * Writes raw video bytes exactly as given, with the same folder choice and empty-string
	 * failure result as createDirectoryAndSaveImage.
	 */
	public static String createDirectoryAndSaveVideo(byte[] VideoToSave , String fileName , Context _context)
	{
		String
		_strFilePath = ""
		;
		Boolean
		isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

		if(isSDPresent)
		{
			File
			direct = new File(Environment.getExternalStorageDirectory() + "/Up4WHAT");
			
			if(!direct.exists())
			{
				File
				up4whatDirectory = new File("/sdcard/Up4WHAT/");
				
				up4whatDirectory.mkdirs();
			}
			
			File
			file = new File(new File("/sdcard/Up4WHAT/"), fileName);
			
			if(file.exists())
			{
				file.delete();
			}
			
			try
			{
				_strFilePath = file.getAbsolutePath();
				FileOutputStream out = new FileOutputStream(file);
				
				// Closing bos also flushes and closes the wrapped FileOutputStream, so out needs
				// no close call of its own.
				BufferedOutputStream
				bos = new BufferedOutputStream(out);
				
				bos.write(VideoToSave);
				
				bos.flush();
				
				bos.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				_strFilePath = "";
			}
		}
		else
		{
			File
			mydir = _context.getDir("Up4WHAT", Context.MODE_PRIVATE);
			
			File
			fileWithinMyDir = new File(mydir, fileName);

			try
			{
				_strFilePath = fileWithinMyDir.getAbsolutePath();
				FileOutputStream out = new FileOutputStream(fileWithinMyDir);
				
				BufferedOutputStream
				bos = new BufferedOutputStream(out);
				
				bos.write(VideoToSave);
				
				bos.flush();
				
				bos.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				_strFilePath = "";
			}
		}
		
		return _strFilePath;
	}
	
	/**
	 * Returns the decoded image, or null when the file is missing or cannot be read.
	 */
	public static Bitmap GetImageFromMemory(String fileName , Context _context)
	{
		Bitmap
		_bitmapImage = null;
		
		Boolean
		isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		
		if(isSDPresent)
		{
			File
			file = new File(new File("/sdcard/Up4WHAT/"), fileName);
			
			// A file found on external storage is used first; otherwise the private folder is
			// tried.
			if(file.exists())
			{
				try
				{
					// decodeFile returns null instead of throwing when the file cannot be decoded,
					// so such a file also yields null.
					_bitmapImage = BitmapFactory.decodeFile(file.getAbsolutePath());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
			}
			else
			{
				File
				mydir = _context.getDir("Up4WHAT", Context.MODE_PRIVATE);
			
				File
				fileWithinMyDir = new File(mydir, fileName);

				try
				{
					_bitmapImage = BitmapFactory.decodeFile(fileWithinMyDir.getAbsolutePath());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}	
		}
		else
		{
			File
			mydir = _context.getDir("Up4WHAT", Context.MODE_PRIVATE);
			
			File
			fileWithinMyDir = new File(mydir, fileName);
				
			try
			{
				_bitmapImage = BitmapFactory.decodeFile(fileWithinMyDir.getAbsolutePath());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return _bitmapImage;
	}
	
	/**
	 * Reads the whole file into memory and returns its bytes, or null if the file cannot be opened
	 * or read, following the same external-then-private lookup as GetImageFromMemory.
	 */
	public static byte[] GetVideoFromMemory(String fileName , Context _context)
	{
		byte[]
		_Video = null;
		
		Boolean
		isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		
		if(isSDPresent)
		{
			File
			file = new File(new File("/sdcard/Up4WHAT/"), fileName);
			
			if(file.exists())
			{
				try
				{
					ByteArrayOutputStream
					baos = new ByteArrayOutputStream();
					
					FileInputStream
					fis = new FileInputStream(file.getAbsolutePath());
					
					byte[] buf = new byte[8192];
					int n;

					// Copies in chunks of up to 8192 bytes until read returns -1; for example a
					// 20000-byte file is read as 8192, 8192 and 3616 bytes before end of file.
					while (-1 != (n = fis.read(buf)))
					{
						    baos.write(buf, 0, n);
					}
					fis.close();

					_Video = baos.toByteArray();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
			}
			else
			{
				File
				mydir = _context.getDir("Up4WHAT", Context.MODE_PRIVATE);
			
				File
				fileWithinMyDir = new File(mydir, fileName);

				// If the file is in neither folder, FileInputStream throws FileNotFoundException,
				// which is caught here, so _Video stays null.
				try
				{
					ByteArrayOutputStream
					baos = new ByteArrayOutputStream();
					
					FileInputStream
					fis = new FileInputStream(fileWithinMyDir.getAbsolutePath());
					
					byte[] buf = new byte[8192];
					int n;

					while (-1 != (n = fis.read(buf)))
					{
						    baos.write(buf, 0, n);
					}
					fis.close();

					_Video = baos.toByteArray();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}	
		}
		else
		{
			File
			mydir = _context.getDir("Up4WHAT", Context.MODE_PRIVATE);
			
			File
			fileWithinMyDir = new File(mydir, fileName);
				
			try
			{
				ByteArrayOutputStream
				baos = new ByteArrayOutputStream();
				
				FileInputStream
				fis = new FileInputStream(fileWithinMyDir.getAbsolutePath());
				
				byte[] buf = new byte[8192];
				int n;
				
				while (-1 != (n = fis.read(buf)))
				{
					    baos.write(buf, 0, n);
				}
				fis.close();
				
				_Video = baos.toByteArray();
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return _Video;
	}
	
	/**
	 * Unlike the loaders, this only builds a path. It returns the external path only when the file
	 * exists there; otherwise it returns the private-folder path whether or not a file exists at
	 * it.
	 */
	public static String GetFilePathFromMemory(String fileName , Context _context)
	{
		String
		_FilePath = null;
		
		Boolean
		isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		
		if(isSDPresent)
		{
			File
			file = new File(new File("/sdcard/Up4WHAT/"), fileName);
			
			if(file.exists())
			{
				try
				{
					_FilePath = file.getAbsolutePath();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
			}
			else
			{
				File
				mydir = _context.getDir("Up4WHAT", Context.MODE_PRIVATE);
			
				File
				fileWithinMyDir = new File(mydir, fileName);

				try
				{
					_FilePath = fileWithinMyDir.getAbsolutePath();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}	
		}
		else
		{
			File
			mydir = _context.getDir("Up4WHAT", Context.MODE_PRIVATE);
			
			File
			fileWithinMyDir = new File(mydir, fileName);
				
			try
			{
				_FilePath = fileWithinMyDir.getAbsolutePath();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return _FilePath;
	}
}
