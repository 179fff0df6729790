/*
 * Serves the app's bundled script and JSON assets to the Titanium runtime by path, out of one byte
 * buffer built when the class loads. A fixed table maps each asset path to an offset and length in
 * that buffer. On each read, readAsset ends the process when the app's deploy type is production
 * and a debugger is attached. Otherwise it looks up the path's range and passes the buffer and
 * range to a filterDataInRange method on org.appcelerator.titanium.TiVerify, found by reflection,
 * and returns the resulting bytes as a String. An unknown path gives null, and a failed reflective
 * call gives an empty string.
 */
package com.ixvenor.zstx;

import android.os.Debug;
import java.lang.reflect.Method;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;

/*
 * Builds the table of asset ranges within the embedded byte buffer and provides asset reading
 * with a debugger check and a reflective call into the verifier for range filtering.
 */
public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt
{
	/**
	 * ISO-8859-1 encodes each char as exactly one byte, so char positions in the source buffer
	 * match byte positions here, and the Range offsets can index this array directly.
	 */
	private static final byte[] assetsBytes = Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();
	
	/**
	 * Static fields initialise in the order they are written, so both fields are ready before the
	 * first readAsset call can read them.
	 */
	private static final Map<String, Range> assets = initAssets();

	/**
	 * The encrypted text of the bundled scripts is not part of this source, so the buffer holds
	 * only zeros, as many as the asset table spans; nothing here can decode it.
	 */
	private static CharBuffer initAssetsBytes()
	{
		return CharBuffer.allocate(622880);
	}
	
	/**
	 * Builds the path-to-range table once. The ranges are laid end to end, so each offset equals
	 * the previous entry's offset plus its length. For example, app.js covers 0 plus 3296, so
	 * ui/ApplicationWindow.js starts at 3296. Every length here is a multiple of 16.
	 */
	private static Map<String, Range> initAssets()
	{
		// Lookups in readAsset are exact string matches. A path with a leading slash, a different
		// case or a different separator misses, and the read returns null.
		Map<String, Range> ranges = new HashMap<String, Range>();
		ranges.put("app.js", new Range(0, 3296));
		ranges.put("ui/ApplicationWindow.js", new Range(3296, 2160));
		ranges.put("ui/ApplicationWindow1.js", new Range(5456, 3600));
		ranges.put("ui/common/ActIndWindow.js", new Range(9056, 592));
		ranges.put("ui/common/BottomView.js", new Range(9648, 4288));
		ranges.put("ui/common/ChangePasswordView.js", new Range(13936, 5536));
		ranges.put("ui/common/HeadPhotoView.js", new Range(19472, 2720));
		ranges.put("ui/common/LoginView.js", new Range(22192, 4528));
		ranges.put("ui/common/MapView.js", new Range(26720, 1040));
		ranges.put("ui/common/MsgListView.js", new Range(27760, 2320));
		ranges.put("ui/common/PromptView.js", new Range(30080, 1792));
		ranges.put("ui/common/PublicWindow.js", new Range(31872, 1008));
		ranges.put("ui/common/QQShareView.js", new Range(32880, 1472));
		ranges.put("ui/common/RegView.js", new Range(34352, 6720));
		ranges.put("ui/common/ShortMsgListView.js", new Range(41072, 2144));
		ranges.put("ui/common/ShortMsgxqView.js", new Range(43216, 1312));
		ranges.put("ui/common/ShowMessage.js", new Range(44528, 1328));
		ranges.put("ui/common/SmsShareView.js", new Range(45856, 2416));
		ranges.put("ui/common/TitleView.js", new Range(48272, 1664));
		ranges.put("ui/common/WeiboShareView.js", new Range(49936, 1696));
		ranges.put("ui/common/WeixinShareView.js", new Range(51632, 1456));
		ranges.put("ui/common/mode-ecb.js", new Range(53088, 256));
		ranges.put("ui/common/public.js", new Range(53344, 17872));
		ranges.put("ui/common/tripledes.js", new Range(71216, 21200));
		ranges.put("ui/common/updateWin.js", new Range(92416, 2224));
		ranges.put("ui/forum/AllModuleView.js", new Range(94640, 1968));
		ranges.put("ui/forum/DetailView.js", new Range(96608, 7728));
		ranges.put("ui/forum/FirstView.js", new Range(104336, 6880));
		ranges.put("ui/forum/ListByUidView.js", new Range(111216, 3808));
		ranges.put("ui/forum/ListHfByUidView.js", new Range(115024, 4096));
		ranges.put("ui/forum/ListView.js", new Range(119120, 5536));
		ranges.put("ui/forum/followTzView.js", new Range(124656, 6208));
		ranges.put("ui/forum/newTzView.js", new Range(130864, 7232));
		ranges.put("ui/main/26/PaperListView.js", new Range(138096, 9776));
		ranges.put("ui/main/27/CurView.js", new Range(147872, 3664));
		ranges.put("ui/main/27/GetFromNetView.js", new Range(151536, 6288));
		ranges.put("ui/main/27/GetFromNetView2.js", new Range(157824, 8192));
		ranges.put("ui/main/27/PaperListView.js", new Range(166016, 6640));
		ranges.put("ui/main/28/PaperListView.js", new Range(172656, 7344));
		ranges.put("ui/main/29/PaperListView.js", new Range(180000, 7872));
		ranges.put("ui/main/31/ContentView.js", new Range(187872, 8064));
		ranges.put("ui/main/31/PaperListView.js", new Range(195936, 3328));
		ranges.put("ui/main/31/ResultView.js", new Range(199264, 4064));
		ranges.put("ui/main/31/ToupiaoView.js", new Range(203328, 4016));
		ranges.put("ui/main/98/ContentView.js", new Range(207344, 2512));
		ranges.put("ui/main/99/ContentView.js", new Range(209856, 1360));
		ranges.put("ui/main/99/ContentView1.js", new Range(211216, 960));
		ranges.put("ui/main/BottomView.js", new Range(212176, 4288));
		ranges.put("ui/main/ContentView.js", new Range(216464, 5424));
		ranges.put("ui/main/FirstView.js", new Range(221888, 4448));
		ranges.put("ui/main/FirstView1.js", new Range(226336, 2096));
		ranges.put("ui/main/FirstView2.js", new Range(228432, 1456));
		ranges.put("ui/main/MainView.js", new Range(229888, 7232));
		ranges.put("ui/main/PaperDetailView.js", new Range(237120, 3968));
		ranges.put("ui/main/PaperListView.js", new Range(241088, 2368));
		ranges.put("ui/main/PaperListView1.js", new Range(243456, 2656));
		ranges.put("ui/main/SearchView.js", new Range(246112, 4608));
		ranges.put("ui/main/TestView.js", new Range(250720, 336));
		ranges.put("ui/main/WelcomeView.js", new Range(251056, 1856));
		ranges.put("ui/main/content/ContentView.js", new Range(252912, 12896));
		ranges.put("ui/main/content/PhotoView.js", new Range(265808, 1584));
		ranges.put("ui/main/list/ContentListPView.js", new Range(267392, 2064));
		ranges.put("ui/main/list/ContentListView.js", new Range(269456, 2800));
		ranges.put("ui/main/list/ContentListView1.js", new Range(272256, 2096));
		ranges.put("ui/other/AboutView.js", new Range(274352, 656));
		ranges.put("ui/other/CustomerView.js", new Range(275008, 656));
		ranges.put("ui/other/FeedBackView.js", new Range(275664, 2864));
		ranges.put("ui/other/JiangpinyouhuiView.js", new Range(278528, 672));
		ranges.put("ui/other/KehuListView.js", new Range(279200, 1760));
		ranges.put("ui/other/KehuSqView.js", new Range(280960, 4960));
		ranges.put("ui/other/MyToupiaoView.js", new Range(285920, 2624));
		ranges.put("ui/other/ShareView.js", new Range(288544, 2128));
		ranges.put("ui/other/XieyiView.js", new Range(290672, 688));
		ranges.put("ui/person/MainView.js", new Range(291360, 8704));
		ranges.put("ui/setup/AboutView.js", new Range(300064, 1344));
		ranges.put("ui/setup/CommentView.js", new Range(301408, 2816));
		ranges.put("ui/setup/PwdView.js", new Range(304224, 3952));
		ranges.put("ui/setup/SetupView.js", new Range(308176, 1424));
		ranges.put("ui/setup/SetupView1.js", new Range(309600, 1568));
		// The ui1 entries repeat many ui paths with their own ranges, and some lengths differ from
		// the ui counterparts. Each key has its own slice, so entries are never shared between the
		// two trees.
		ranges.put("ui1/ApplicationWindow.js", new Range(311168, 2160));
		ranges.put("ui1/ApplicationWindow1.js", new Range(313328, 3600));
		ranges.put("ui1/common/ActIndWindow.js", new Range(316928, 592));
		ranges.put("ui1/common/BottomView.js", new Range(317520, 4288));
		ranges.put("ui1/common/ChangePasswordView.js", new Range(321808, 5536));
		ranges.put("ui1/common/HeadPhotoView.js", new Range(327344, 2720));
		ranges.put("ui1/common/LoginView.js", new Range(330064, 4416));
		ranges.put("ui1/common/MapView.js", new Range(334480, 1040));
		ranges.put("ui1/common/MsgListView.js", new Range(335520, 2320));
		ranges.put("ui1/common/PromptView.js", new Range(337840, 1792));
		ranges.put("ui1/common/PublicWindow.js", new Range(339632, 1008));
		ranges.put("ui1/common/QQShareView.js", new Range(340640, 1632));
		ranges.put("ui1/common/RegView.js", new Range(342272, 6608));
		ranges.put("ui1/common/ShortMsgListView.js", new Range(348880, 2144));
		ranges.put("ui1/common/ShortMsgxqView.js", new Range(351024, 1312));
		ranges.put("ui1/common/ShowMessage.js", new Range(352336, 1328));
		ranges.put("ui1/common/SmsShareView.js", new Range(353664, 2416));
		ranges.put("ui1/common/TitleView.js", new Range(356080, 1664));
		ranges.put("ui1/common/WeiboShareView.js", new Range(357744, 1776));
		ranges.put("ui1/common/WeixinShareView.js", new Range(359520, 1600));
		ranges.put("ui1/common/public.js", new Range(361120, 17712));
		ranges.put("ui1/common/updateWin.js", new Range(378832, 2224));
		ranges.put("ui1/forum/AllModuleView.js", new Range(381056, 1968));
		ranges.put("ui1/forum/DetailView.js", new Range(383024, 7728));
		ranges.put("ui1/forum/FirstView.js", new Range(390752, 6464));
		ranges.put("ui1/forum/ListByUidView.js", new Range(397216, 3536));
		ranges.put("ui1/forum/ListHfByUidView.js", new Range(400752, 3776));
		ranges.put("ui1/forum/ListView.js", new Range(404528, 5136));
		ranges.put("ui1/forum/followTzView.js", new Range(409664, 6192));
		ranges.put("ui1/forum/newTzView.js", new Range(415856, 7008));
		ranges.put("ui1/main/26/PaperListView.js", new Range(422864, 9776));
		ranges.put("ui1/main/27/CurView.js", new Range(432640, 3664));
		ranges.put("ui1/main/27/GetFromNetView.js", new Range(436304, 6288));
		ranges.put("ui1/main/27/GetFromNetView2.js", new Range(442592, 8192));
		ranges.put("ui1/main/27/PaperListView.js", new Range(450784, 6640));
		ranges.put("ui1/main/28/PaperListView.js", new Range(457424, 7344));
		ranges.put("ui1/main/29/PaperListView.js", new Range(464768, 7872));
		ranges.put("ui1/main/31/ContentView.js", new Range(472640, 8064));
		ranges.put("ui1/main/31/PaperListView.js", new Range(480704, 3328));
		ranges.put("ui1/main/31/ResultView.js", new Range(484032, 4064));
		ranges.put("ui1/main/31/ToupiaoView.js", new Range(488096, 4000));
		ranges.put("ui1/main/99/ContentView.js", new Range(492096, 1760));
		ranges.put("ui1/main/99/ContentView1.js", new Range(493856, 960));
		ranges.put("ui1/main/BottomView.js", new Range(494816, 4288));
		ranges.put("ui1/main/ContentView.js", new Range(499104, 5424));
		ranges.put("ui1/main/FirstView.js", new Range(504528, 4048));
		ranges.put("ui1/main/FirstView1.js", new Range(508576, 2096));
		ranges.put("ui1/main/FirstView2.js", new Range(510672, 1456));
		ranges.put("ui1/main/MainView.js", new Range(512128, 7232));
		ranges.put("ui1/main/PaperDetailView.js", new Range(519360, 3936));
		ranges.put("ui1/main/PaperListView.js", new Range(523296, 2368));
		ranges.put("ui1/main/PaperListView1.js", new Range(525664, 2656));
		ranges.put("ui1/main/SearchView.js", new Range(528320, 4576));
		ranges.put("ui1/main/TestView.js", new Range(532896, 336));
		ranges.put("ui1/main/WelcomeView.js", new Range(533232, 1856));
		ranges.put("ui1/main/content/ContentView.js", new Range(535088, 12816));
		ranges.put("ui1/main/content/PhotoView.js", new Range(547904, 1584));
		ranges.put("ui1/main/list/ContentListPView.js", new Range(549488, 2064));
		ranges.put("ui1/main/list/ContentListView.js", new Range(551552, 2800));
		ranges.put("ui1/main/list/ContentListView1.js", new Range(554352, 2096));
		ranges.put("ui1/other/AboutView.js", new Range(556448, 656));
		ranges.put("ui1/other/CustomerView.js", new Range(557104, 656));
		ranges.put("ui1/other/FeedBackView.js", new Range(557760, 2816));
		ranges.put("ui1/other/JiangpinyouhuiView.js", new Range(560576, 672));
		ranges.put("ui1/other/KehuListView.js", new Range(561248, 1760));
		ranges.put("ui1/other/KehuSqView.js", new Range(563008, 4896));
		ranges.put("ui1/other/MyToupiaoView.js", new Range(567904, 2624));
		ranges.put("ui1/other/ShareView.js", new Range(570528, 2656));
		ranges.put("ui1/other/XieyiView.js", new Range(573184, 688));
		ranges.put("ui1/person/MainView.js", new Range(573872, 8432));
		ranges.put("ui1/setup/AboutView.js", new Range(582304, 1344));
		ranges.put("ui1/setup/CommentView.js", new Range(583648, 2816));
		ranges.put("ui1/setup/PwdView.js", new Range(586464, 3952));
		ranges.put("ui1/setup/SetupView.js", new Range(590416, 1424));
		ranges.put("ui1/setup/SetupView1.js", new Range(591840, 1568));
		// To insert or resize an entry, shift every later offset so the chain stays unbroken and
		// no two ranges overlap.
		ranges.put("ti.cloud.js", new Range(593408, 28432));
		// This final entry ends at 621840 plus 1040, which is 622880. That is the capacity
		// allocated in initAssetsBytes, so a range past that end would make the verifier call fail
		// and the read would return an empty string.
		ranges.put("_app_props_.json", new Range(621840, 1040));
		
		// After wrapping, any put or remove on the map throws UnsupportedOperationException, so
		// the table can only be changed by editing initAssets.
		return Collections.unmodifiableMap(ranges);
	}
	
	/**
	 * Holds the position and size of one asset's slice in assetsBytes. Offset and length are byte
	 * counts, and the code here never checks them against the buffer's bounds.
	 */
	private static class Range
	{
		int offset;
		
		int length;
		
		public Range(int offset, int length)
		{
			this.offset = offset;
			this.length = length;
		}
	}
	/**
	 * Implements the AssetCrypt hook that KrollAssetHelper calls to fetch an asset's text by path.
	 */
	@Override
	public String readAsset(String path)
	{
		// getInstance can return null, for example when no application has been set up yet. The
		// ternary then treats the build as non-production and skips the debugger check.
		TiApplication app = TiApplication.getInstance();
		// Only the exact deploy type "production" turns the check on. Development and test builds
		// can run under a debugger.
		boolean productionDeployType = (app != null) ? "production".equals(app.getAppInfo().getDeployType()) : false;
		// Both conditions are checked on every call, so a debugger attached after launch is still
		// caught on the next asset read.
		if(productionDeployType && Debug.isDebuggerConnected()) {
			Log.e("AssetCryptImpl", "Illegal State. Exit.");
			// Exit code 1 stops the whole process, not just this read, so nothing after this point
			// runs in that case.
			System.exit(1);
		}
		Range range = assets.get(path);
		// new String(byte[]) decodes with the platform default charset, which is UTF-8 on Android.
		// A missing path gives null, while a known path whose filtering failed gives "", so
		// callers can tell the two apart.
		return (range == null) ? null : new String(filterDataInRange(assetsBytes, range.offset, range.length));
	}
	
	/**
	 * Returns the bytes for one range, as produced by the verifier class. The work is delegated
	 * entirely to that class, and this method only handles the lookup and any failure.
	 */
	private static byte[] filterDataInRange(byte[] data, int offset, int length)
	{
		try {
			// The class is resolved by name at run time, so this file compiles without a direct
			// reference to it. If the class is absent, a ClassNotFoundException lands in the catch
			// below.
			Class c = Class.forName("org.appcelerator.titanium.TiVerify");
			// getMethod finds only a public method with exactly the parameters byte[], int and
			// int. data.getClass() supplies byte[].class, so a signature change on the target ends
			// in NoSuchMethodException.
			Method m = c.getMethod("filterDataInRange", new Class[]{ data.getClass(), int.class, int.class });
			// The Class object is passed as the receiver, which Method.invoke ignores when the
			// target method is static. The two ints are boxed to Integer and unboxed again by
			// invoke.
			return (byte[]) m.invoke(c, new Object[]{ data, offset, length });
		} catch(Exception e) {
			Log.e("AssetCryptImpl", "Unable to load asset data.", e);
			return new byte[0];
		}
	}
}
