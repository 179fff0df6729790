/*
 * Exposes a native map widget to JavaScript as a view proxy, so scripts can center the map, place
 * markers, text and shapes, request routes and look up a city name. The inner view builds the map
 * once per proxy view: it parses the creation properties, starts the map manager if needed, swaps
 * out the module's shared map view for a new one, then wires up map events and one search object.
 * Every scripted method afterwards works on that shared view held by the module and on the overlay
 * fields of this proxy. Search calls return at once, and their results come back through the
 * search listener, which draws routes or fires events.
 */
package com.ixvenor.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.Symbol;
import com.baidu.mapapi.map.TextItem;
import com.baidu.mapapi.map.TextOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKGeocoderAddressComponent;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.Log;
import org.appcelerator.titanium.view.TiUIView;

@Kroll.proxy(creatableInModule=BaidumapModule.class)
public class BaiduMapProxy extends TiViewProxy {

	// Standard Debugging variables
	private static final String TAG = "BaiduMapProxy";

	/**
	 * Does all setup in its constructor, which runs each time the proxy's view is created; search
	 * and marker calls on the proxy need this to have run, since it sets baidumapModule,
	 * myLocationOverlay and mKSearch.
	 */
	private class BaiduMapView extends TiUIView {
		public BaiduMapView(final TiViewProxy proxy) {
			super(proxy);

			// Falls back to the module singleton when the proxy was not created from a module, so
			// the shared manager and map view live in one place.
			baidumapModule = ((BaidumapModule) proxy.getCreatedInModule());
			if(baidumapModule==null){
				baidumapModule = BaidumapModule.getInstance();
			}
		
			String key = (String) proxy.getProperty("key");
			key="YOUR_BAIDU_MAP_API_KEY";
			
			// The zoomControls property must be present, since unboxing a null Boolean throws
			// NullPointerException here.
			boolean zoomControls = (Boolean) proxy.getProperty("zoomControls");
			String sLatitude = (String)proxy.getProperty("latitude");
			String sLongitude = (String)proxy.getProperty("longitude");
			String sInitZoom = (String)proxy.getProperty("initZoom");

			// Defaults are used when parsing fails; for example a missing latitude makes
			// parseDouble(null) throw, so the map opens at 39.915, 116.404 at zoom 12.
			double inLatitude=39.915;
			double inLongitude=116.404;
			int initZoom = 12;
			// Latitude and longitude share one try, so if only longitude is bad the parsed
			// latitude is kept with the default longitude.
			try{
			inLatitude = Double.parseDouble( sLatitude);
			inLongitude = Double.parseDouble( sLongitude);
			}catch (Exception e){
				
			}
			// Zoom is parsed in its own try so a bad zoom leaves the parsed position intact.
			try{
				initZoom = Integer.parseInt(sInitZoom);
			}catch (Exception e){
				
			}
			
			// 初始化BMapManager
			if (baidumapModule.getmBMapMan() == null) {
				// The manager is created only once and kept on the module, so later views reuse it
				// instead of running init again.
				baidumapModule.setmBMapMan( new BMapManager(TiApplication.getInstance()));
				// 如果BMapManager没有初始化则初始化BMapManager
				// 第一个参数是API Key,第二个参数为常用事件监听,用来处理通常的网络错误，授权验证错误等
				if (!baidumapModule.getmBMapMan().init(key,new BaidumapModule.MyGeneralListener())) {
					Toast.makeText(proxy.getActivity(), "BMapManager  初始化错误!",
							Toast.LENGTH_LONG).show();
				}
			}
			
			// Only one map view is kept on the module, so any earlier one is torn down before the
			// new one replaces it.
			if (baidumapModule.getmMapView() != null) {
				baidumapModule.getmMapView().destroyDrawingCache();
				baidumapModule.getmMapView().destroy();
			}
			
			
			baidumapModule.setmMapView(new MapView(proxy.getActivity())); 
			setNativeView(baidumapModule.getmMapView());
			
			baidumapModule.getmMapView().setBuiltInZoomControls(zoomControls);

		    MapController mMapController = baidumapModule.getmMapView().getController();
		    // Map points are in millionths of a degree, truncated by the int cast: 39.915 becomes
		    // 39915000.
		    GeoPoint point = new GeoPoint((int) (inLatitude * 1E6),(int) (inLongitude * 1E6));
			Log.d("baiduMap", "initZoom:" + initZoom);
			// 设置地图是否响应点击
			mMapController.enableClick(true);
			// 设置地图是否支持缩放
			mMapController.setZoomGesturesEnabled(true);
			// 设置地图中心点	           
			mMapController.setCenter(point);
			// 设置地图zoom级别
	        mMapController.setZoom(initZoom);
	    
			myLocationOverlay = new MyLocationOverlay(baidumapModule.getmMapView());
			
			// 启用指南针
			myLocationOverlay.enableCompass();
			// 设置定位图标
			int drawableId = getActivity().getResources().getIdentifier("icon_geo", "drawable", getActivity().getPackageName());
			Drawable marker = proxy.getActivity().getResources().getDrawable(drawableId);
			myLocationOverlay.setMarker(marker);
			
			// 添加定位图层
			baidumapModule.getmMapView().getOverlays().add(myLocationOverlay);
			
			// Redraws so the centered map and the location layer show at once.
			baidumapModule.getmMapView().refresh();
			
			// 添加MapView事件监听           
			mMapListener = new MKMapViewListener(){
				public void onMapMoveFinish(){
					// Tells scripts the map stopped moving; the event carries no data.
					proxy.fireEvent("moveDone", null);
				}
				@Override
				public void onClickMapPoi(MapPoi mapPoiInfo) {
					if (mapPoiInfo != null){                 
						String title = mapPoiInfo.strText;
						Toast.makeText(proxy.getActivity(),title,Toast.LENGTH_SHORT).show();                  
						// A tapped point of interest shows its label and is slid to the map
						// center.
						baidumapModule.getmMapView().getController().animateTo(mapPoiInfo.geoPt);
				    }                
				}
				@Override
				public void onGetCurrentMap(Bitmap arg0) {
				}
				@Override
				public void onMapAnimationFinish() {
				}
			};
			// 注册地图事件监听对象
		    baidumapModule.getmMapView().regMapViewListener(baidumapModule.getmBMapMan(), mMapListener);
		    // Links the canClose event fired by close() to the module's callback.
		    proxy.addEventListener("canClose", baidumapModule.new MyEventCallback());

			// One search object per view; every result callback below draws into the shared map
			// view.
			mKSearch = new MKSearch(); 
			mKSearch.init(baidumapModule.getmBMapMan(), new MKSearchListener(){
				@Override
				public void onGetPoiResult(MKPoiResult res, int type, int error) {
					
				}

				@Override
				public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
					// A failed search shows a short notice and leaves the current overlays as they
					// are.
					if (error != 0 || res == null) {
						Toast.makeText(proxy.getActivity(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
						return;
					}
					RouteOverlay routeOverlay = new RouteOverlay(proxy.getActivity(), baidumapModule.getmMapView());
					// 此处仅展示一个方案作为示例
					routeOverlay.setData(res.getPlan(0).getRoute(0));
					// Clearing removes the location layer too, so it is added back first and the
					// route is drawn over it.
					clearOverlays();
					baidumapModule.getmMapView().getOverlays().add(myLocationOverlay);
					baidumapModule.getmMapView().getOverlays().add(routeOverlay);
					baidumapModule.getmMapView().refresh();
					
					//使用zoomToSpan()绽放地图，使路线能完全显示在地图上
					baidumapModule.getmMapView().getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6()); 
					baidumapModule.getmMapView().getController().animateTo(res.getStart().pt);
				}

				@Override
				public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
					if (error != 0 || res == null) {
						Toast.makeText(proxy.getActivity(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
						return;
					}
					TransitOverlay routeOverlay = new TransitOverlay(proxy.getActivity(), baidumapModule.getmMapView());
					// 此处仅展示一个方案作为示例
					routeOverlay.setData(res.getPlan(0));
					clearOverlays();
					baidumapModule.getmMapView().getOverlays().add(myLocationOverlay);
					baidumapModule.getmMapView().getOverlays().add(routeOverlay);
					baidumapModule.getmMapView().refresh();
					
					//使用zoomToSpan()绽放地图，使路线能完全显示在地图上
					baidumapModule.getmMapView().getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());            
					baidumapModule.getmMapView().getController().animateTo(res.getStart().pt);
				}

				@Override
				public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
					if (error != 0 || res == null) {
						Toast.makeText(proxy.getActivity(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
						return;
					}
					RouteOverlay routeOverlay = new RouteOverlay(proxy.getActivity(), baidumapModule.getmMapView());
					// 此处仅展示一个方案作为示例
					routeOverlay.setData(res.getPlan(0).getRoute(0));
					clearOverlays();
					baidumapModule.getmMapView().getOverlays().add(myLocationOverlay);
					baidumapModule.getmMapView().getOverlays().add(routeOverlay);
					baidumapModule.getmMapView().refresh();
					
					//使用zoomToSpan()绽放地图，使路线能完全显示在地图上
					baidumapModule.getmMapView().getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());            
					baidumapModule.getmMapView().getController().animateTo(res.getStart().pt);
				}

				@Override
				public void onGetAddrResult(MKAddrInfo res, int error) {
					// 查询失败时没有地址结果
					if (res == null || res.addressComponents == null) {
						// On failure no event fires, so scripts waiting for getCityNameOK get no
						// reply.
						return;
					}
					MKGeocoderAddressComponent address = res.addressComponents;

					Map<String,String> dataMap = new HashMap<String,String>();
					dataMap.put("cityName",address.city);
					// Hands the city of the reverse-geocoded point to scripts as cityName.
					proxy.fireEvent("getCityNameOK",dataMap);
				}

				@Override
				public void onGetBusDetailResult(MKBusLineResult result, int iError) {
				}

				@Override
				public void onGetPoiDetailSearchResult(int type, int iError) {
					
				}

				@Override
				public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
					
				}
			});
			
		}

		@Override
		public void processProperties(KrollDict d) {
			super.processProperties(d);
		}
	}

	/**
	 * Search object created with the view; null before then, so the search methods need the view
	 * to exist.
	 */
	MKSearch mKSearch ;
	MKMapViewListener mMapListener = null;      
	
	/**
	 * Last position given to myLocation, read by getLocationLa and getLocationLo; both read 0
	 * until myLocation sets it.
	 */
	public LocationData locationObject = new LocationData();
	
	/**
	 * Id of the most recent shape, returned by palace for use with deletePalace.
	 */
	long palaceId;
	GraphicsOverlay palaceOverlay = null;
	TextOverlay textOverlay = null;
	MyLocationOverlay myLocationOverlay = null;
	BaidumapModule baidumapModule=null;
	
	private static final String LCAT = "BaiduMapProxy";

	@Override
	public TiUIView createView(Activity activity) {
		// The view fills its parent in both directions unless layout says otherwise.
		TiUIView view = new BaiduMapView(this);
		view.getLayoutParams().autoFillsHeight = true;
		view.getLayoutParams().autoFillsWidth = true;
		return view;
	}

	// Handle creation options
	@Override
	public void handleCreationDict(KrollDict options) {
		super.handleCreationDict(options);

		if (options.containsKey("message")) {
			Log.d(LCAT, "example created with message: " + options.get("message"));
		}
	}
	
	//定位跳转
	@Kroll.method
	public void myLocation(String latitude,String longitude,int isMove) {
		      
		Log.d(LCAT, "latitude: " + latitude);
		// Returns quietly when coordinates are missing or the map view does not exist yet.
		if (latitude == null || longitude == null || baidumapModule == null || baidumapModule.getmMapView() == null) {
			return;
		}
		double dLatitude;
		double dLongitude;
		try{
			dLatitude = Double.parseDouble( latitude);
			dLongitude = Double.parseDouble( longitude);
		}catch (Exception e){
			return;
		}

		LocationData locData = new LocationData();
		//手动定位请求
		locData.latitude = dLatitude;
		locData.longitude = dLongitude;
		// Stored before the map update, so the getters report this point even if drawing below
		// fails.
		locationObject = locData;
		try {
			GeoPoint point = new GeoPoint((int) (locData.latitude * 1e6), (int) (locData.longitude * 1e6));
			
			//加入到自己位置时定位到中心
			if(isMove==1){
				baidumapModule.getmMapView().getController().animateTo(point);
			}
			
			myLocationOverlay.setData(locData);
			baidumapModule.getmMapView().refresh();
			Log.d(LCAT, "myLocationOverlay ");
		} catch (Exception e) {
			Log.d(LCAT, "myLocationOverlay err:" + e.getMessage());
		}
		
	}
	
	//移动地图中心点
	@Kroll.method
	public void moveTo(String latitude,String longitude) {
		      
		Log.d(LCAT, "latitude: " + latitude);
		// Same checks as myLocation; unlike it, this stores no location and moves no marker.
		if (latitude == null || longitude == null || baidumapModule == null || baidumapModule.getmMapView() == null) {
			return;
		}
		double dLatitude;
		double dLongitude;
		try{
			dLatitude = Double.parseDouble( latitude);
			dLongitude = Double.parseDouble( longitude);
		}catch (Exception e){
			return;
		}

		try {
			GeoPoint point = new GeoPoint((int) (dLatitude * 1e6), (int) (dLongitude * 1e6));
			
			//将该点移到地图中心
			baidumapModule.getmMapView().getController().animateTo(point);
			
			baidumapModule.getmMapView().refresh();
			Log.d(LCAT, "moveTo ");
		} catch (Exception e) {
			Log.d(LCAT, "moveTo err:" + e.getMessage());
		}
		
	}
	
	
	//增加标注
	OverlayTest itemOverlay1=null;
	@Kroll.method
	public void mark1(double latitude,double longitude,String mark) {
		      
		Log.d(LCAT, "mark latitude: " + latitude);
		try{
			// Arguments come as numbers here, unlike myLocation and moveTo, which take strings.
			GeoPoint point = new GeoPoint((int) (latitude * 1e6),(int) (longitude * 1e6));
	
			int drawableId = getActivity().getResources().getIdentifier(mark,
					"drawable", getActivity().getPackageName());
			Drawable marker = getActivity().getResources().getDrawable(drawableId);
	
			// This overlay holds a single marker: each call removes the previous one, so only the
			// latest mark1 point shows.
			if(itemOverlay1!=null){
				baidumapModule.getmMapView().getOverlays().remove(itemOverlay1);
			}

			itemOverlay1 = new OverlayTest(marker, baidumapModule.getmMapView());
			baidumapModule.getmMapView().getOverlays().add(itemOverlay1);
	
			Log.d(LCAT, "itemOverlay ");
	
			OverlayItem item1 = new OverlayItem(point, "item1", "item1");
			itemOverlay1.addItem(item1);
			Log.d(LCAT, "itemOverlay add ");
	
			baidumapModule.getmMapView().refresh();
		}catch(Exception e){
			// Any failure, most often a drawable name not found, is only logged and the map is
			// left unchanged.
			Log.d(LCAT, "no fond:" +mark);
		}
	}
	
	//增加标注
	OverlayTest itemOverlay=null;
	@Kroll.method
	public void mark(double latitude,double longitude,String mark,String popInfo) {
		      
		Log.d(LCAT, "mark latitude: " + latitude);
		try{
			GeoPoint point = new GeoPoint((int) (latitude * 1e6),(int) (longitude * 1e6));
	
			int drawableId = getActivity().getResources().getIdentifier(mark,
					"drawable", getActivity().getPackageName());
			Drawable marker = getActivity().getResources().getDrawable(drawableId);
	
			Log.d(LCAT, "myLocationOverlay ");
	
			// popInfo is kept as the item's snippet, which OverlayTest shows when the marker is
			// tapped.
			OverlayItem item1 = new OverlayItem(point, "item1", popInfo);
			item1.setMarker(marker);
			Log.d(LCAT, "mark:" +mark);
			// Unlike mark1, markers collect in one overlay that is created on first use; the first
			// call's drawable becomes its default, but each item sets its own.
			if(itemOverlay==null){
				itemOverlay = new OverlayTest(marker, baidumapModule.getmMapView());
				baidumapModule.getmMapView().getOverlays().add(itemOverlay);
			}

			Log.d(LCAT, "itemOverlay ");
	
			itemOverlay.addItem(item1);
			Log.d(LCAT, "itemOverlay add ");
	
			baidumapModule.getmMapView().refresh();
		}catch(Exception e){
			Log.d(LCAT, "no fond:" +mark);
		}
	}
	
	/**
	 * Removes every overlay, so the next mark, text or shape starts a new overlay of its kind.
	 */
	private void clearOverlays() {
		// The location layer is removed from the map too, but its reference is kept, which is why
		// the route handlers add it back.
		baidumapModule.getmMapView().getOverlays().clear();
		palaceOverlay = null;
		textOverlay = null;
		itemOverlay = null;
		itemOverlay1 = null;
	}
	
	@Kroll.method
	public void clear() {
		// Besides the overlays, resets the running point sums so the next palace call computes its
		// center from its own points only.
		clearOverlays();
	    latitudeSpan = 0;
		longitudeSpan = 0;
		maxLatitude = -180;
		minLatitude = 180;
		maxLongitude = -180;
		minLongitude = 180;
		sumLatitude = 0;
		sumLongitude = 0;
		pointCount = 0;
		Log.d(LCAT, "mMapView refresh!");
	}
	
	@Kroll.method
	public void refresh() {
		baidumapModule.getmMapView().refresh();
		Log.d(LCAT, "mMapView refresh!");
	}

	// Methods
	@Kroll.method
	public void printMessage(String message) {
		Log.d(LCAT, "printing message: " + message);
	}

	
	/**
	 * Results arrive asynchronously in onGetDrivingRouteResult, which draws the route.
	 */
	@Kroll.method
	public void driveSearch(String stCityName,double stLatitude,double stLongitude,String enCityName,double enLatitude,double enLongitude) {
		MKPlanNode stNode = new MKPlanNode();
		stNode.pt = new GeoPoint((int)(stLatitude*1e6), (int)(stLongitude * 1e6));
		MKPlanNode enNode = new MKPlanNode();
		enNode.pt = new GeoPoint((int)(enLatitude * 1e6), (int)(enLongitude * 1e6));   
		mKSearch.drivingSearch(stCityName, stNode, enCityName, enNode);        
		Log.d(LCAT, "driveSearch: " + stCityName);
	}
	
	@Kroll.method
	public void transitSearch(String stCityName,double stLatitude,double stLongitude,double enLatitude,double enLongitude) {
		MKPlanNode stNode = new MKPlanNode();
		stNode.pt = new GeoPoint((int)(stLatitude*1e6), (int)(stLongitude * 1e6));
		MKPlanNode enNode = new MKPlanNode();
		enNode.pt = new GeoPoint((int)(enLatitude * 1e6), (int)(enLongitude * 1e6));     
		mKSearch.transitSearch(stCityName, stNode, enNode);        
		Log.d(LCAT, "transitSearch: " + stCityName);
	}

	/**
	 * Results arrive in onGetWalkingRouteResult.
	 */
	@Kroll.method
	public void walkingSearch(String stCityName,double stLatitude,double stLongitude,String enCityName,double enLatitude,double enLongitude) {
		MKPlanNode stNode = new MKPlanNode();
		stNode.pt = new GeoPoint((int)(stLatitude*1e6), (int)(stLongitude * 1e6));
		MKPlanNode enNode = new MKPlanNode();
		enNode.pt = new GeoPoint((int)(enLatitude * 1e6), (int)(enLongitude * 1e6));        
		mKSearch.walkingSearch(stCityName, stNode, enCityName, enNode);        
		Log.d(LCAT, "walkingSearch: " + stCityName);
	}   
	
	@Kroll.method
	public void getCityName(double latitude,double longitude) {
		// The answer comes back as the getCityNameOK event, not as a return value.
		mKSearch.reverseGeocode(new GeoPoint((int)(latitude*1e6), (int)(longitude * 1e6)));
	}
	
	@Kroll.method
	public void close() {
		// Handled by the module callback registered on canClose when the view was built.
		fireEvent("canClose", null);
		Log.d(LCAT, "fire Event canClose ");
	}

	@Kroll.method
	public long text(String tColor,String bColor,int fontSize,String text,String sLongitude,String sLatitude) {
		
		Symbol.Color tsymbolColor,bsymbolColor;

		Symbol tsymbol = new Symbol();    // create a symbol
		tsymbolColor = tsymbol.new Color();  // create a symbol color
		// Colors are hex RRGGBB or RRGGBBAA: FF000080 gives red 255, green 0, blue 0, alpha 128. A
		// string shorter than six characters throws StringIndexOutOfBoundsException out of this
		// method.
		tsymbolColor.red = Integer.parseInt(tColor.substring(0,2),16);
		tsymbolColor.green = Integer.parseInt(tColor.substring(2, 4),16);
		tsymbolColor.blue = Integer.parseInt(tColor.substring(4, 6),16);
		if (tColor.length() > 6){
			tsymbolColor.alpha = Integer.parseInt(tColor.substring(6, 8),16);
		}else{
			// Text with no alpha given is opaque.
			tsymbolColor.alpha = 255;
		}
		
		Symbol bsymbol = new Symbol();    // create a symbol
		bsymbolColor = bsymbol.new Color();  // create a symbol color
		bsymbolColor.red = Integer.parseInt(bColor.substring(0,2),16);
		bsymbolColor.green = Integer.parseInt(bColor.substring(2, 4),16);
		bsymbolColor.blue = Integer.parseInt(bColor.substring(4, 6),16);
		if (bColor.length() > 6){
			bsymbolColor.alpha = Integer.parseInt(bColor.substring(6, 8),16);
		}else{
			// A background with no alpha gets 66 of 255, so the map shows through.
			bsymbolColor.alpha = 66;
		}


		TextItem item = new TextItem();
		// 设置文字颜色，必填
		item.fontColor = tsymbolColor;
		// 设置背景色,非必填
		item.bgColor = bsymbolColor;
		
		// 设置字体大小（DP为单位）非必填
		item.fontSize=fontSize;  
		// 设置文字内容，必填
		item.text = text;
		// 设置文字位置(百度地图坐标系)，必填
		item.pt = new GeoPoint((int)(Double.parseDouble(sLatitude)*1e6), (int)(Double.parseDouble(sLongitude)*1e6));
		
		// All labels share one overlay, made on first use and after clear().
		if (textOverlay==null){
			textOverlay = new TextOverlay(baidumapModule.getmMapView());
			baidumapModule.getmMapView().getOverlays().add(textOverlay);
		}
		textOverlay.addText(item);
        
		Log.d(LCAT, "textColor:"+tColor+",text:"+text+",poi:"+sLatitude+","+sLongitude);
		baidumapModule.getmMapView().refresh(); 
		return 0;
	}
	
	/**
	 * Bounding values reset by clear(); the center calculation below uses only the sums and the
	 * count.
	 */
	int latitudeSpan = 0;
	int longitudeSpan = 0;
	double maxLatitude = -180;
	double minLatitude = 180;
	double maxLongitude = -180;
	double minLongitude = 180;
	
	/**
	 * Running totals over every point of every shape since the last clear(), in whole degrees.
	 */
	double sumLatitude = 0;
	double sumLongitude = 0;
	int pointCount = 0;
	
	@Kroll.method
	public long palace(String sColor,int type,String poi,int radius,int lineWidth) {
		GeoPoint palaceCenter;
		Log.d(LCAT, "sColor:"+sColor+",type:"+type+",poi:"+poi+",radius:"+radius);
		// A null poi draws nothing and returns 0; an empty one fails at parsing and also returns
		// 0.
		if(poi==null){
			return 0;
		}
		// A shape that fails adds none of its points to the running sums.
		double lastSumLatitude = sumLatitude, lastSumLongitude = sumLongitude;
		int lastPointCount = pointCount;
		try{
			String [] apois = poi.split("#");
			GeoPoint [] aGeoPoint = new GeoPoint[apois.length];
			for(int i=0;i<apois.length;i++){
				// Each pair has longitude first, so index 1 is latitude; a pair with no comma
				// throws and lands in the catch.
				String sLatitude = apois[i].split(",")[1];
				String sLongitude = apois[i].split(",")[0];
				GeoPoint geoPoint = new GeoPoint((int)(Double.parseDouble(sLatitude)*1e6), (int)(Double.parseDouble(sLongitude)*1e6));
				aGeoPoint[i] = geoPoint;
				//计算中心点
				sumLatitude +=Double.parseDouble(sLatitude);
				sumLongitude +=Double.parseDouble(sLongitude);
				pointCount++;
			}
			//计算出中心点
			palaceCenter = new GeoPoint((int)(sumLatitude*1e6 /pointCount), (int)(sumLongitude*1e6 /pointCount)); 
			
			Geometry palaceGeometry = new Geometry();
			// 设置线或者面的坐标
			if (type==1){
				palaceGeometry.setCircle(aGeoPoint[0],radius);
			}
			if (type==2){
				palaceGeometry.setPolygon(aGeoPoint);
			}
			if (type==3){
				palaceGeometry.setPolyLine(aGeoPoint);
			}

			// 设定样式
			Symbol palaceSymbol = new Symbol();
			Symbol.Color palaceColor = palaceSymbol.new Color();
			palaceColor.red = Integer.parseInt(sColor.substring(0,2),16);
			palaceColor.green = Integer.parseInt(sColor.substring(2, 4),16);
			palaceColor.blue = Integer.parseInt(sColor.substring(4, 6),16);
			if (sColor.length() > 6){
				palaceColor.alpha = Integer.parseInt(sColor.substring(6, 8),16);
			}else{
				// With no alpha, shapes default to 66 of 255 so the map stays visible under them.
				palaceColor.alpha = 66;
			}
			
			// The lineWidth sets the outline thickness of the shape.
			palaceSymbol.setSurface(palaceColor, 1, lineWidth);
	
			// 生成Graphic对象
			Graphic palaceGraphic = new Graphic(palaceGeometry, palaceSymbol);
	        
			// All shapes share one graphics overlay, made on first use and after clear().
			if (palaceOverlay==null){
				palaceOverlay = new GraphicsOverlay(baidumapModule.getmMapView());
				baidumapModule.getmMapView().getOverlays().add(palaceOverlay);
			}
			// 向overlay添加graphic
			palaceId = palaceOverlay.setData(palaceGraphic);
			
			// The map is recentered on the running mean of points, so each new shape shifts the
			// view toward the overall middle.
			baidumapModule.getmMapView().getController().setCenter(palaceCenter);
	        baidumapModule.getmMapView().refresh();
		}catch (Exception e){
			// On any parse failure nothing is drawn, and 0 is returned, as for no points.
			sumLatitude = lastSumLatitude;
			sumLongitude = lastSumLongitude;
			pointCount = lastPointCount;
			Log.d(LCAT, "palace error:"+e.getMessage());
			return 0;
		}
		Log.d(LCAT, "OK");
		return palaceId;
	}
		
	@Kroll.method
	public void zoomToSpan(int latitudeSpan,int longitudeSpan) {
		
		Log.d(LCAT, "zoomToSpan palaceId:");
		try{
			baidumapModule.getmMapView().getController().zoomToSpan(latitudeSpan, longitudeSpan);
			baidumapModule.getmMapView().refresh();
		}catch (Exception e){
			Log.d(LCAT, "zoomToSpan palaceId err:");
		}
	}
	
	@Kroll.method
	public void deletePalace(long palaceId1) {
		Log.d(LCAT, "delete palaceId:" + palaceId1);
		try{
			palaceOverlay.removeGraphic(palaceId1);
			baidumapModule.getmMapView().refresh();
		}catch (Exception e){
			Log.d(LCAT, "delete palaceId err:" + palaceId1);
		}
	}
	
	@Kroll.getProperty @Kroll.method
	public String getMessage() {
		return "Hello World from my module";
	}

	/**
	 * Only logs the value; getMessage keeps returning the fixed text.
	 */
	@Kroll.setProperty @Kroll.method
	public void setMessage(String message) {
		Log.d(LCAT, "Tried setting module message to: " + message);
	}
	
	@Kroll.getProperty @Kroll.method
	public double getLocationLa() {
		return locationObject.latitude;
	}

	@Kroll.getProperty @Kroll.method
	public double getLocationLo() {
		return locationObject.longitude;
	}

	/**
	 * Marker overlay used by mark and mark1; it keeps the map view's context so taps can show a
	 * notice.
	 */
	class OverlayTest extends ItemizedOverlay<OverlayItem> {     
       
		//用MapView构造ItemizedOverlay
		private Context context;

		public OverlayTest(Drawable mark,MapView mapView){
			super(mark, mapView);

			this.context = mapView.getContext();
		}

		/**
		 * Shows the tapped item's snippet, the popInfo from mark, and returns true so the tap
		 * counts as handled.
		 */
		protected boolean onTap(int index) {            
           //在此处理item点击事件
           Toast.makeText(this.context,getItem(index).getSnippet(),Toast.LENGTH_SHORT).show();
           getItem(index).getSnippet();
           System.out.println("item onTap: " + index);
           return true;
		}		
	       
		/**
		 * Lets the base class process taps on the map, then returns false so the tap is not
		 * consumed here.
		 */
		public boolean onTap(GeoPoint pt, MapView mapView){                  
			//在此处理MapView的点击事件
			super.onTap(pt,mapView);                    
			return false;            
		}         
	}

}
