/*
 * Tests how the rich edit proxy turns pictures into text tokens and back. Inserted expressions and
 * photos read back as tokens. setValue and setTextViewValue rebuild the spans from tempimgN.jpg
 * files in a folder. create opens the app and builds an enabled proxy of the given type with a
 * hint, and photo writes a small JPEG named by its number.
 */
package com.ixvenor.richedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.ixvenor.zstx.ZstxActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.appcelerator.kroll.KrollDict;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RichEditProxyTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private RichEditProxy create(String type) {
		// Each proxy gets a freshly set-up activity.
		ZstxActivity activity = Robolectric.buildActivity(ZstxActivity.class).setup().get();
		KrollDict options = new KrollDict();
		options.put("type", type);
		options.put("enabled", true);
		options.put("hint", "say something");
		RichEditProxy proxy = new RichEditProxy();
		proxy.handleCreationArgs(new RicheditModule(), new Object[] { options });
		proxy.getOrCreateView();
		return proxy;
	}

	private static ImageSpan[] spans(RichEditProxy proxy) {
		Spanned text = (Spanned) ((TextView) proxy.getOrCreateView().getNativeView()).getText();
		return text.getSpans(0, text.length(), ImageSpan.class);
	}

	private File photo(int number) throws IOException {
		File file = new File(folder.getRoot(), "tempimg" + number + ".jpg");
		// A blank 8 by 8 bitmap is enough to give a decodable JPEG.
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	@Test
	public void insertedTokensReadBackAndRestoreAsImages() throws IOException {
		RichEditProxy proxy = create("edittext");
		File photo = photo(7);

		assertEquals(0, proxy.insertExpression("e2", 2));
		// The negative number -7 points at the photo tempimg7.jpg.
		assertEquals(0, proxy.insertExpression(photo.getPath(), -7));
		// e2 reads back as f002, with its number padded to three digits. The photo reads back as
		// i0000000007, with its number padded to ten digits.
		assertEquals("f002i0000000007", proxy.getValue());
		assertEquals(2, spans(proxy).length);

		// setValue returns 0 when it succeeds. Each of the three tokens, including the photo's, is
		// restored with a decoded bitmap.
		assertEquals(0, proxy.setValue("hi f001 and i0000000007 f003", folder.getRoot().getPath()));
		ImageSpan[] restored = spans(proxy);
		assertEquals(3, restored.length);
		for (ImageSpan span : restored) {
			assertNotNull(((BitmapDrawable) span.getDrawable()).getBitmap());
		}
		// The plain words around the tokens survive the round trip unchanged.
		assertEquals("hi f001 and i0000000007 f003", proxy.getValue());
	}

	@Test
	public void readOnlyTypeShowsTokensAndRefusesEditing() throws IOException {
		RichEditProxy proxy = create("textview");
		photo(7);

		// A token whose file is missing still gets its span, with no picture in it.
		assertEquals(0, proxy.setTextViewValue("f001 i0000000007 i0000000042", folder.getRoot().getPath()));
		ImageSpan[] shown = spans(proxy);
		assertEquals(3, shown.length);
		// The third span belongs to i0000000042, which has no file, so its bitmap is null.
		assertNull(((BitmapDrawable) shown[2].getDrawable()).getBitmap());

		// Position 0 puts the new picture's token in front of the existing text.
		assertEquals(0, proxy.insertImg("e3", 3, 0));
		assertEquals("f003f001 i0000000007 i0000000042", ((TextView) proxy.getOrCreateView().getNativeView()).getText().toString());
		// Editing belongs to the editable type only.
		assertEquals(-1, proxy.insertExpression("e1", 1));
		assertEquals(-1, proxy.setValue("f001", folder.getRoot().getPath()));
	}
}
