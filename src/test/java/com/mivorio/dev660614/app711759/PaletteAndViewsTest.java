/*
 * Tests the image and layout helpers under Robolectric. The same PaletteBitmapDecoder decodes
 * palettes both from a photo asset and from PaletteEncoder's output, and a palette is compared
 * with itself after a round trip. The Glide targets must hand a palette over at original size and
 * show a drawable through a colour matrix. ColorUtils, ColumnGridLayoutManager and
 * AspectRatioImageView are checked against worked numbers.
 */
package com.mivorio.dev660614.app711759;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.request.target.SizeReadyCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaletteAndViewsTest {

    static final Target[] EIGHTHS = {PaletteTargets.FIRST, PaletteTargets.SECOND, PaletteTargets.THIRD,
            PaletteTargets.FOURTH, PaletteTargets.FIFTH, PaletteTargets.SIXTH, PaletteTargets.SEVENTH, PaletteTargets.EIGHTH};

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static PaletteBitmapDecoder decoder() {
        // One decoder serves both kinds of input: the serialized-palette decoder sits alongside
        // Glide's stream bitmap decoder, so the same decode call below takes an image stream and
        // an encoded palette.
        return new PaletteBitmapDecoder(new SerializedPaletteDecoder(), new StreamBitmapDecoder(app()));
    }

    @SuppressWarnings("unchecked")
    static Palette decodePhoto(String name) throws Exception {
        Resource<Palette> resource = decoder().decode(
                app().getAssets().open("Gallery116344/gallery_711759_660614_116344/" + name), 100, 100);
        return resource.get();
    }

    @Test
    public void anImageStreamGivesAPaletteWithItsColourInTheMatchingEighth() throws Exception {
        Palette palette = decodePhoto("photo3.jpg");
        assertFalse(palette.getSwatches().isEmpty());
        int blue = palette.getDominantSwatch().getRgb();
        // The message is the colour in hex, shown on failure; the dominant swatch must be strongly
        // blue with little red.
        assertTrue(Integer.toHexString(blue), Color.blue(blue) > 180 && Color.red(blue) < 60);
        // FOURTH covers lightness 0.375 to 0.5 (3/8 to 4/8), so the photo's dominant blue must
        // fall in that band and be FOURTH's pick.
        assertEquals(palette.getDominantSwatch(), palette.getSwatchForTarget(PaletteTargets.FOURTH));
        // Palette's defaults number six, so a count of eight expects the decoder's own target set
        // in their place.
        assertEquals(8, palette.getTargets().size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anEncodedPaletteDecodesToTheSamePalette() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                // Four blocks by column and row: 10 columns of 40 pixels (400 px), then 15 columns
                // (600 px), then 15 columns split at row 20 into two blocks of 300 px each.
                bitmap.setPixel(x, y, x < 10 ? 0xFF101010 : x < 25 ? 0xFF2E7D32 : y < 20 ? 0xFFFFEB3B : 0xFFF5F5F5);
            }
        }
        // Three lightness bands plus the stock VIBRANT, so the round trip must carry both kinds of
        // target.
        Palette palette = new Palette.Builder(bitmap).clearTargets().addTarget(PaletteTargets.FIRST)
                .addTarget(PaletteTargets.FIFTH).addTarget(PaletteTargets.EIGHTH).addTarget(Target.VIBRANT).generate();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(new PaletteEncoder(new SerializedPaletteEncoder()).encode(
                new com.bumptech.glide.load.resource.SimpleResource<Palette>(palette), out));
        assertEquals(0, out.toByteArray()[0]);

        Palette decoded = ((Resource<Palette>) decoder().decode(new ByteArrayInputStream(out.toByteArray()), 0, 0)).get();
        // Swatches, targets and each target's chosen swatch must all match, so the encoding must
        // keep which swatch each target picked, not only the colours.
        assertEquals(palette.getSwatches(), decoded.getSwatches());
        assertEquals(palette.getTargets(), decoded.getTargets());
        for (Target target : palette.getTargets()) {
            assertEquals(palette.getSwatchForTarget(target), decoded.getSwatchForTarget(target));
        }
        // FIRST, the darkest eighth (lightness below 0.125), must have a swatch, so the loop above
        // compared at least one real pick and not only nulls.
        assertNotNull(decoded.getSwatchForTarget(PaletteTargets.FIRST));
    }

    @Test
    public void paletteTargetHandsThePaletteToItsCallbackAtOriginalSize() {
        final Palette[] received = new Palette[1];
        final int[] size = new int[2];
        PaletteTarget target = new PaletteTarget(new PaletteCallback() {
            @Override
            public void onPaletteReady(Palette palette) {
                received[0] = palette;
            }
        });
        // A one-swatch palette made directly, since the target only has to pass it unchanged to
        // the callback.
        Palette palette = Palette.from(java.util.Collections.singletonList(new Palette.Swatch(Color.RED, 5)));
        target.onResourceReady(palette, null);
        assertSame(palette, received[0]);
        target.getSize(new SizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                size[0] = width;
                size[1] = height;
            }
        });
        // SIZE_ORIGINAL in both dimensions asks Glide for the resource at its own size instead of
        // the view's.
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[0]);
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[1]);
    }

    @Test
    public void colorFilterTargetShowsTheDrawableThroughItsMatrix() {
        ImageView view = new ImageView(app());
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0);
        ColorFilterTarget target = new ColorFilterTarget(view, grey);
        final ColorFilter[] applied = new ColorFilter[1];
        // Catches the filter the target sets on the drawable, for the matrix check below.
        GlideBitmapDrawable drawable = new GlideBitmapDrawable(app().getResources(), Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888)) {
            @Override
            public void setColorFilter(ColorFilter colorFilter) {
                applied[0] = colorFilter;
                super.setColorFilter(colorFilter);
            }
        };

        target.onResourceReady(drawable, null);
        assertSame(drawable, view.getDrawable());
        ColorMatrix shownMatrix = new ColorMatrix();
        ((ColorMatrixColorFilter) applied[0]).getColorMatrix(shownMatrix);
        // The filter's matrix must equal the zero-saturation matrix exactly, so the target uses
        // the given matrix unchanged.
        assertArrayEquals(grey.getArray(), shownMatrix.getArray(), 0f);

        ColorDrawable placeholder = new ColorDrawable(Color.BLUE);
        // A placeholder shown at load start must also be filtered through a matrix.
        target.onLoadStarted(placeholder);
        assertSame(placeholder, view.getDrawable());
        assertTrue(placeholder.getColorFilter() instanceof ColorMatrixColorFilter);
    }

    @Test
    public void colorUtilsMeasureDifferenceDarknessAndDarken() {
        // First pair of Sharma, Wu and Dalal's CIEDE2000 test data.
        assertEquals(2.0425, ColorUtils.deltaE2000(new double[]{50, 2.6772, -79.7751}, new double[]{50, 0, -82.7485}), 1e-4);
        assertEquals(0, ColorUtils.deltaE2000(new double[]{60, 10, 10}, new double[]{60, 10, 10}), 1e-9);
        assertTrue(ColorUtils.isDark(Color.BLACK));
        // 0x7F is 127 of 255 in each channel, just under half, and must still count as dark.
        assertTrue(ColorUtils.isDark(0xFF7F7F7F));
        assertFalse(ColorUtils.isDark(Color.WHITE));
        // Darkening white gives 0xCC in each channel, which is 204 of 255, or 80%.
        assertEquals(0xFFCCCCCC, ColorUtils.darken(Color.WHITE));
    }

    @Test
    public void columnGridPicksTheCountWhosePitchIsNearestTheReference() {
        // reference_width is 360dp, so 3 columns ask for a 120 px pitch at density 1.
        RecyclerView recycler = new RecyclerView(app());
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(app(), 3);
        // At 600 px, 5 columns give exactly the 120 px pitch, so 5 wins over 4 (150 px) and 6 (100
        // px).
        recycler.layout(0, 0, 600, 400);
        manager.onAttachedToWindow(recycler);
        assertEquals(5, manager.getSpanCount());
        // Attached again, it adapts from the 3 asked for, not from the 5 it applied.
        manager.onAttachedToWindow(recycler);
        assertEquals(5, manager.getSpanCount());

        // At 380 px, 3 columns give about 127 px and 4 give 95 px, so 3 is nearest 120; the count
        // is set back to 3 before this width is tried.
        recycler.layout(0, 0, 380, 400);
        manager.setSpanCount(3);
        manager.onAttachedToWindow(recycler);
        assertEquals(3, manager.getSpanCount());
    }

    static AspectRatioImageView aspectView(String adjust, int intrinsicWidth, int intrinsicHeight) {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.adjust, adjust).build();
        AspectRatioImageView view = new AspectRatioImageView(app(), attrs);
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        // Giving the bitmap the display density keeps the drawable's intrinsic size equal to the
        // bitmap's pixels, so the ratios below are exactly 2:1.
        bitmap.setDensity(app().getResources().getDisplayMetrics().densityDpi);
        view.setImageBitmap(bitmap);
        return view;
    }

    @Test
    public void aspectRatioImageViewMeasuresAsItsCommentsSay() {
        int exactly300 = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        int atMost300 = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST);

        AspectRatioImageView both = aspectView("height|width", 200, 100);
        // With both sides adjustable within at most 300, the width takes the full 300 and the
        // height follows the 2:1 image to 150.
        both.measure(atMost300, atMost300);
        assertEquals(300, both.getMeasuredWidth());
        assertEquals(150, both.getMeasuredHeight());

        AspectRatioImageView heightOnly = aspectView("height", 200, 100);
        // The spec fixes the width at 300, so only the height adjusts, again to 150.
        heightOnly.measure(exactly300, atMost300);
        assertEquals(300, heightOnly.getMeasuredWidth());
        assertEquals(150, heightOnly.getMeasuredHeight());

        // A parent 400 wide with widthRatio 0.5 and 8 px padding each side limits the width to 184.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.adjust, "height|width")
                .addAttribute(R.attr.parentId, "@+id/caption_panel").addAttribute(R.attr.widthRatio, "0.5").build();
        AspectRatioImageView limited = new AspectRatioImageView(app(), attrs);
        limited.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        limited.setPadding(8, 8, 8, 8);
        FrameLayout parent = new FrameLayout(app());
        // The id matches parentId, so this FrameLayout is the ancestor whose 400 px width
        // widthRatio scales.
        parent.setId(R.id.caption_panel);
        parent.addView(limited);
        parent.setLayoutParams(new FrameLayout.LayoutParams(400, 400));
        int exactly1000 = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        limited.measure(exactly1000, exactly1000);
        // The limit applies to the content, so the measured width adds the 16 px of padding back,
        // and the result replaces the exact 1000.
        assertEquals(184 + 16, limited.getMeasuredWidth());

        // No ancestor has the id: the walk ends at the window's root and keeps the spec's limits.
        parent.removeView(limited);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(limited);
        limited.measure(exactly1000, exactly1000);
        assertEquals(1000, limited.getMeasuredWidth());
    }
}
