package com.ixvenor.weixin;

import android.app.Activity;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.Log;
import org.appcelerator.titanium.util.TiConfig;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiCompositeLayout.LayoutArrangement;
import org.appcelerator.titanium.view.TiUIView;

@Kroll.proxy(creatableInModule=ModuleWeixinAndroidModule.class)
public class ExampleProxy extends TiViewProxy
{
	// Standard Debugging variables
	private static final String LCAT = "ExampleProxy";
	private static final boolean DBG = TiConfig.LOGD;

	// Constructor
	public ExampleProxy()
	{
		super();
	}

	@Override
	public TiUIView createView(Activity activity)
	{
		// This method is called when the view proxy is added to a window. This is where you want to create
		// your view implementation and return it. In this example, we just create a simple view.
		TiUIView view = new ExampleView(this);
		// Both axes auto-fill, so without explicit width or height the view takes the full size of
		// its parent.
		view.getLayoutParams().autoFillsHeight = true;
		view.getLayoutParams().autoFillsWidth = true;
		return view;
	}

	@Override
	public void handleCreationDict(KrollDict options)
	{
		// The superclass handles the generic creation properties first; "message" is only logged,
		// never stored.
		super.handleCreationDict(options);

		// this method is called with the creation dictionary at creation time.
		// if you implement this method, you are responsible for calling super.
		// a typical pattern would be extracting out special creation properties
		// and then having the generic code process the rest.
		
		// in this example, we just extract a custom property 'message' and do
		// something with it.
		if (options.containsKey("message")) {
			Log.d(LCAT, "example created with message: " + options.get("message"));
		}
	}

	@Kroll.method
	public void printMessage(String message)
	{
		Log.d(LCAT, "printing message: " + message);
	}

	/**
	 * Always returns the same fixed text; setMessage does not change what this getter reports.
	 */
	@Kroll.getProperty
	public String getMessage()
	{
		return "Hello World from my module";
	}

	@Kroll.setProperty
	public void setMessage(String message)
	{
		Log.d(LCAT, "Tried setting module message to: " + message);
	}
	
	/**
	 * Native backing view for ExampleProxy; the layout arrangement is read once at construction,
	 * so changing "layout" afterwards has no effect here.
	 */
	private class ExampleView extends TiUIView {
		public ExampleView(TiViewProxy proxy) {
			super(proxy);

			LayoutArrangement arrangement = LayoutArrangement.DEFAULT;
			if (proxy.hasProperty("layout")) {
				String layoutProperty = TiConvert.toString(proxy.getProperty("layout"));
				// A null layout property, like any value other than "horizontal" or "vertical",
				// keeps the default arrangement; the comparison is case-sensitive.
				if ("horizontal".equals(layoutProperty)) {
					arrangement = LayoutArrangement.HORIZONTAL;
				} else if ("vertical".equals(layoutProperty)) {
					arrangement = LayoutArrangement.VERTICAL;
				}
			}
			// The composite layout is built on the proxy's activity, so the view can only be
			// constructed once the proxy is attached to one.
			setNativeView(new TiCompositeLayout(proxy.getActivity(), arrangement));
		}
		
		@Override
		public void processProperties(KrollDict d)
		{
			super.processProperties(d);
		}

	}

}
