/*
 * Prepares a Jetty folder tree under the app's private data path and unpacks a bundled web
 * application into it. A lazily created singleton fixes the base folder from the Context's package
 * name. createEnv then creates the tmp, webapps, etc and contexts folders, deletes any old work
 * folder and .update marker, and copies three classpath resources into etc only when they are
 * absent. Last, it calls install, which streams the "flashtransfer" resource as a jar into
 * webapps. The port, log and download settings are static fields here or in FileUtil and
 * TransferLog, so all callers share them.
 */
package com.talletia.modp.flashtransfer.ijetty;

import android.content.Context;

import com.talletia.modp.flashtransfer.Constants;
import com.talletia.modp.flashtransfer.log.TransferLog;
import com.talletia.modp.flashtransfer.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import org.eclipse.jetty.util.IO;

public class IJetty {
	private static final String TMP_DIR = "tmp";
	private static final String WORK_DIR = "work";
	
	public static final String WEBAPP_DIR = "webapps";
	public static final String ETC_DIR = "etc";
	public static final String CONTEXTS_DIR = "contexts";
	
	/**
	 * Assigned only in the private constructor, so it stays null until getInstance has run once;
	 * every directory this class builds hangs off it.
	 */
	public static File jettyFIle;
	private static IJetty ijetty;
	private String packageName;
	private static final String JETTY = "jetty";
	/**
	 * Starts at Constants.JETTY_PORT; createEnv(int) and setPort overwrite it, and in this class
	 * only getPort reads it.
	 */
	private static int port = Constants.JETTY_PORT;
	
	private IJetty(Context ctx){
		packageName = ctx.getPackageName();
		// The base path is built from the package name. For example, package "a.b" gives the
		// folder /data/data/a.b/jetty.
		String packagePath = "/data/data/" + packageName;
		jettyFIle = new File(packagePath,JETTY);
	}
	
	public static IJetty getInstance(Context ctx){
		// The check is not synchronized. The Context passed on later calls is ignored, because the
		// instance and its path are fixed by the first call.
		if(ijetty==null)
		{
			ijetty = new IJetty(ctx);
		}
		return ijetty;
	}
	
	public void setDownloadDir(String dir){
		// A null argument is ignored, so the previous download folder stays in effect.
		if(dir!=null)
		{
			FileUtil.appSavaDir = dir;
		}
	}
	public void setErrorLogDir(String dir){
		if(dir!=null)
		{
			TransferLog.errorLogDir = dir;
		}
	}
	public void setLogOpen(boolean open){
		TransferLog.setOpenLog(open);
		
	}
	public void setLogSave2File(boolean log){
		TransferLog.setSaveToFile(log);
	}
	
	
	private File getJettyInstallDir()
    {
        // A null return is how extract learns the base folder is missing and reports "jetty not
        // installed".
        if (!jettyFIle.exists()) {
        	return null;
        }
        return jettyFIle;

    }
	
	public static int getPort() {
		return port;
	}
	
	public static void setPort(int port) {
		IJetty.port = port;
	}
	
	private boolean install(){
		boolean result = true;
		// All exceptions are caught and logged here, including the IllegalArgumentException and
		// IllegalStateException thrown by extract, and the result becomes false. createEnv does
		// not read this result.
		try{
            //install the flashtransfer webapp into jetty
			extract(getClass().getClassLoader().getResourceAsStream("flashtransfer"));
	    }
		catch(Exception e)
		{
			result = false;
			TransferLog.error(TransferLog.LOG_TAG, "Jetty.install Exception:" + e.getMessage());
			TransferLog.saveErrorLog(TransferLog.LOG_TAG, "Jetty.install Exception:" + e.getMessage());
		}
		return result;
		
	}
	
	private void extract (InputStream war)
	throws IOException
	{
		// Preconditions: the resource stream exists, and both the base folder and its webapps
		// folder exist, which createEnv creates before calling install.
		if (war == null)
		    throw new IllegalArgumentException ("No war file found");
	    
		File jettyDir = getJettyInstallDir();
		if (jettyDir == null)
		    throw new IllegalStateException ("jetty not installed");
		
		File webapps = new File (jettyDir, WEBAPP_DIR);
		if (!webapps.exists())
			throw new IllegalStateException ("jetty("+WEBAPP_DIR+") not installed");
		File extractedWebAppDir = new File(webapps, "valronor");
		// The old extracted folder is deleted first, so files from a previous install that the new
		// jar no longer contains do not linger.
		if (extractedWebAppDir.exists())
		    FileUtil.delete(extractedWebAppDir);
		   
		JarInputStream jar_is = null;
		jar_is = new JarInputStream (war);

		JarEntry entry;
		while((entry = jar_is.getNextJarEntry()) != null)
		{
		    String entryName = entry.getName();
		    // Entry names resolve against the extraction folder. For example, "WEB-INF/web.xml"
		    // becomes webapps/valronor/WEB-INF/web.xml.
		    File file = new File(extractedWebAppDir, entryName);
		    if (entry.isDirectory())
		    {
		    	// Make directory
		    	if (!file.exists())
		    	    file.mkdirs();
		    }
		    else
		    {
		    	// Make file
		    	File dir = new File (file.getParent());
		    	// Parent folders are created here too, because a jar need not list a directory
		    	// entry before the files inside it.
		    	if (!dir.exists())
		    		dir.mkdirs();

				FileOutputStream fos = null;
				try {
				  fos = new FileOutputStream (file);
				  // JarInputStream reports end of stream at the end of each entry, so this copy
				  // writes exactly the current entry's bytes.
				  IO.copy(jar_is, fos);
				}
				finally
				    {
					IO.close(fos);
				    }
				
				// getTime returns -1 when the entry has no time, and in that case the file keeps
				// the time of writing.
				if (entry.getTime() >= 0)
				    file.setLastModified(entry.getTime());
		    }
		}
		IO.close(jar_is);

	}
	
	/**
	 * Steps run in order: folders first, then config files, then install. extract throws unless
	 * the base and webapps folders already exist.
	 */
	public void createEnv(){
        boolean mounted;
		
		//ensure jetty dir exists
        if (!jettyFIle.exists())
        {
            mounted = jettyFIle.mkdirs();
            TransferLog.info(TransferLog.LOG_TAG, "IJetty.createEnv Made "+jettyFIle.getAbsolutePath()+": "+mounted);
        }

        //ensure no left over work areas
        File workDir = new File(jettyFIle, WORK_DIR);
        // The work folder is removed on every call, so each start begins without leftover working
        // files.
        if (workDir.exists())
        {
            FileUtil.delete(workDir);
            TransferLog.info(TransferLog.LOG_TAG, "IJetty.createEnv removed work dir");
        }

        //ensure tmp dir exists
        File tmpDir = new File(jettyFIle, TMP_DIR);
        if (!tmpDir.exists())
        {
            mounted = tmpDir.mkdirs();
            TransferLog.info(TransferLog.LOG_TAG, "IJetty.createEnv Made "+tmpDir+": "+mounted);
        }

        //ensure webapps dir exists
        File webAppsDir = new File(jettyFIle, WEBAPP_DIR);
        if (!webAppsDir.exists())
        {
            mounted = webAppsDir.mkdirs();
            TransferLog.info(TransferLog.LOG_TAG, "IJetty.createEnv Made "+webAppsDir+": "+mounted);
        }

        //ensure etc dir exists
        File etcDir = new File(jettyFIle, ETC_DIR);
        if (!etcDir.exists())
        {
            mounted = etcDir.mkdirs();
            TransferLog.info(TransferLog.LOG_TAG, "IJetty.createEnv Made "+etcDir+": "+mounted);
        }

        //copy webdefault file over
        File webDefaultXml = new File(etcDir, "webdefault.xml");
        if (!webDefaultXml.exists())
        {
            // A failed copy is only logged, and the method goes on to the next file, so one
            // missing resource does not stop the install.
            try{
                  copyResource("webdefault", webDefaultXml);
                  TransferLog.info(TransferLog.LOG_TAG, "IJetty.createEnv Loaded webdefault.xml");
             }catch (Exception e)
             {
            	 TransferLog.info(TransferLog.LOG_TAG, "IJetty.createEnv Error loading webdefault.xml");
            	 TransferLog.saveErrorLog(TransferLog.LOG_TAG, "IJetty.createEnv Error loading webdefault.xml");
             }


        }

        //copy realm.properties file over
        File realmProperties = new File(etcDir, "realm.properties");
        // Existing files are never overwritten, so a realm.properties already on disk survives
        // later calls.
        if (!realmProperties.exists())
        {
            try {
                copyResource("realm_properties", realmProperties);
                TransferLog.info(TransferLog.LOG_TAG, "IJetty.createEnv Loaded realm.properties");
            }
            catch (Exception e)
            {
            	TransferLog.info(TransferLog.LOG_TAG, "IJetty.createEnv Error loading realm.properties");
            	TransferLog.saveErrorLog(TransferLog.LOG_TAG, "IJetty.createEnv Error loading realm.properties");
            }

        }

        //copy keystore file over
        File keystore = new File(etcDir, "keystore");
        if (!keystore.exists())
        {
            try {
                copyResource("keystore", keystore);
                TransferLog.info(TransferLog.LOG_TAG, "Jetty.createEnv Loaded keystore");
            }
            catch (Exception e)
            {
            	TransferLog.info(TransferLog.LOG_TAG, "Jetty.createEnv Error loading keystore");
            	TransferLog.saveErrorLog(TransferLog.LOG_TAG, "Jetty.createEnv Error loading keystore");
            }
        }



        //ensure contexts dir
        File contextsDir = new File(jettyFIle, CONTEXTS_DIR);
        if (!contextsDir.exists())
        {
            mounted = contextsDir.mkdirs();
            TransferLog.info(TransferLog.LOG_TAG, "Jetty.createEnv Made "+contextsDir+": "+mounted);
        }

        //remove any leftover .update marker file
        File updateFile = new File(jettyFIle,".update");
        // The marker is deleted whenever present, before the web app is reinstalled.
        if (updateFile.exists())
        {
            updateFile.delete();
        }

        //重新安装 flashtransfer
        install();
		
	}
	
	private void copyResource(String name, File dest) throws IOException {
		// The resource is looked up by its bare name at the root of the class loader's path.
		InputStream in = getClass().getClassLoader().getResourceAsStream(name);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream (dest);
			IO.copy(in, out);
		}
		finally {
			// Both streams are closed in the finally block, whether or not the copy fails, and the
			// output is closed before the input.
			IO.close(out);
			IO.close(in);
		}
	}
	
	public void createEnv(int port){
		// The static port is set before the environment is built, so getPort reports the new value
		// from then on.
		IJetty.port = port;
		createEnv();
	}
	
	
}
