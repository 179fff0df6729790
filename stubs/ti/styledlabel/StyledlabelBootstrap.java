package ti.styledlabel;

import org.appcelerator.kroll.KrollExternalModule;

/**
 * Plain stand-in for the third-party Titanium module ti.styledlabel: only its bootstrap class is
 * named by the app, and there is nothing behind it here.
 */
public class StyledlabelBootstrap implements KrollExternalModule
{
	public void bootstrap()
	{
	}
}
