/*
 * Exposes a view proxy whose native view is an empty composite layout. The runtime calls
 * createView, which builds the inner ExampleView and sets it to fill both the width and the height
 * of its parent. The "layout" property is read once, when the view is built, and chooses a
 * horizontal or vertical arrangement; any other value keeps the default. The message property is
 * not stored: its getter returns a fixed string and its setter only logs.
 */
package com.ixvenor.push;

import android.app.Activity;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.Log;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiCompositeLayout.LayoutArrangement;
import org.appcelerator.titanium.view.TiUIView;

/**
 * This proxy can be created by calling push.createExample({message: "hello world"})
 */
@Kroll.proxy(creatableInModule=PushModule.class)
public class ExampleProxy extends TiViewProxy
{
	// Standard Debugging variables
	private static final String TAG = "ExampleProxy";
	
	private class ExampleView extends TiUIView{
		public ExampleView(TiViewProxy proxy)
		{
			super(proxy);
			
			LayoutArrangement arrangement = LayoutArrangement.DEFAULT;
			
			// Only the exact lowercase strings "horizontal" and "vertical" change the arrangement;
			// a missing property, "Horizontal" or any other text leaves DEFAULT.
			if (proxy.hasProperty("layout")) {
				String layoutString = TiConvert.toString(proxy.getProperty("layout"));
				if ("horizontal".equals(layoutString)) {
					arrangement=LayoutArrangement.HORIZONTAL;
				}
				else if ("vertical".equals(layoutString)) {
					arrangement=LayoutArrangement.VERTICAL;
				}
			}
			setNativeView(new TiCompositeLayout(proxy.getActivity(), arrangement));
			
		}
		
		@Override
		public void processProperties(KrollDict d)
		{
			super.processProperties(d);
		}
	}
	

	@Override
	public TiUIView createView(Activity activity) {
		TiUIView view = new ExampleView(this); 
		view.getLayoutParams().autoFillsHeight = true;
		view.getLayoutParams().autoFillsWidth = true;
		return view;
	}
    
	// Constructor
    public ExampleProxy()
    {
        super();
    }
    
    // Handle creation options
    @Override
	public void handleCreationDict(KrollDict options)
	{
		super.handleCreationDict(options);
		// Here the message creation option is only logged.
		if (options.containsKey("message")) {
			Log.d(TAG, "example created with message: " + options.get("message"));
		}
	}
    
    // Methods
    public void printMessage(String message) {
    	Log.d(TAG, "printing message: " + message);
    }
    
    // Properties
    @Kroll.getProperty @Kroll.method
    public String getMessage() {
        return "Hello World from my module";
    }
    @Kroll.setProperty @Kroll.method
    public void setMessage(String message) {
    	Log.d(TAG, "Tried setting module message to: " + message);
    }

}
