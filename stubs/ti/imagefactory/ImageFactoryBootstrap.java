package ti.imagefactory;

import org.appcelerator.kroll.KrollExternalModule;

/**
 * Plain stand-in for the third-party Titanium module ti.imagefactory: only its bootstrap class is
 * named by the app, and there is nothing behind it here.
 */
public class ImageFactoryBootstrap implements KrollExternalModule
{
	public void bootstrap()
	{
	}
}
