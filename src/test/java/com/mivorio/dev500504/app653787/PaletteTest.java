/*
 * Robolectric tests of the palette pipeline. They cover decoding an image stream into a Palette
 * that carries the eight PaletteTargets, storing a palette and reading it back, the Glide target
 * that receives palettes, and the manifest's Glide module. Test images are 64x64 PNGs built in
 * memory with ImageIO from two flat colours, so the colours in each palette are known. decode()
 * builds a fresh decoder each time, so no state carries over between calls.
 */
package com.mivorio.dev500504.app653787;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import com.bumptech.glide.request.target.SizeReadyCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PaletteTest {
    /**
     * Kept in declaration order, the order in which the palette is expected to report its targets.
     */
    private static final List<Target> EIGHT = Arrays.asList(PaletteTargets.FIRST, PaletteTargets.SECOND,
            PaletteTargets.THIRD, PaletteTargets.FOURTH, PaletteTargets.FIFTH, PaletteTargets.SIXTH,
            PaletteTargets.SEVENTH, PaletteTargets.EIGHTH);

    /** A PNG, the left half one colour and the right half the other. */
    private static InputStream twoColourImage(int left, int right) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                // Columns 0 to 31 take the left colour and columns 32 to 63 the right, so each
                // colour covers exactly half.
                image.setRGB(x, y, x < 32 ? left : right);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new ByteArrayInputStream(png.toByteArray());
    }

    private static PaletteResourceDecoder decoder() {
        ResourceDecoder<InputStream, Bitmap> bitmaps = new StreamBitmapDecoder(RuntimeEnvironment.getApplication());
        return new PaletteResourceDecoder(new PaletteSerializedDecoder(), bitmaps);
    }

    private static Palette decode(InputStream stream) throws IOException {
        // Asks for 64x64, the test image's own size, and casts the resource's value to Palette.
        return (Palette) decoder().decode(stream, 64, 64).get();
    }

    @Test
    public void imageStreamGivesAPaletteWhoseEightTargetsFindSwatches() throws Exception {
        Palette palette = decode(twoColourImage(0xD03030, 0x3050C0));
        // Two flat colours must give exactly two swatches.
        assertEquals(2, palette.getSwatches().size());
        // List equality means the palette carries these eight targets and no others.
        assertEquals(EIGHT, palette.getTargets());
        for (Target target : EIGHT) {
            // Each target finds a swatch from only two colours, since the targets accept any
            // lightness and saturation and are not exclusive.
            assertNotNull(palette.getSwatchForTarget(target));
        }

        // The default filters drop black and white, so these are found on the retry without them.
        assertFalse(decode(twoColourImage(0x000000, 0xFFFFFF)).getSwatches().isEmpty());
    }

    @Test
    public void storedPaletteRoundTripsThroughTheEncoderAndDecoder() throws Exception {
        Palette palette = decode(twoColourImage(0x20A040, 0xE0C020));
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        assertTrue(new PaletteResourceEncoder(new PaletteSerializedEncoder())
                .encode(new SimpleResource<>(palette), stored));
        // A stored palette must begin with a 0 byte; the same decoder reads it back below.
        assertEquals(0, stored.toByteArray()[0]);

        Palette read = decode(new ByteArrayInputStream(stored.toByteArray()));
        // Swatch equality compares colour and population, so this shows that every swatch survives
        // storing.
        assertEquals(palette.getSwatches(), read.getSwatches());
        assertEquals(palette.getTargets(), read.getTargets());
        for (Target target : EIGHT) {
            assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
        }

        // Behind the 0 byte the stream goes to the palette decoder, which fails on what is no palette.
        try {
            // Two bytes, a 0 and then one that is no stored palette, must raise an IOException
            // with this message.
            decode(new ByteArrayInputStream(new byte[]{0, 7}));
            fail();
        } catch (IOException e) {
            assertEquals("Cannot read palette", e.getMessage());
        }
    }

    @Test
    public void paletteTargetAsksForTheOriginalSizeAndHandsThePaletteOn() throws Exception {
        // One-element arrays let the anonymous callbacks record what they receive.
        final Palette[] generated = new Palette[1];
        PaletteTarget target = new PaletteTarget(new PaletteCallback() {
            @Override
            public void onPaletteGenerated(Palette palette) {
                generated[0] = palette;
            }
        });
        final int[] size = new int[2];
        target.getSize(new SizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                size[0] = width;
                size[1] = height;
            }
        });
        // SIZE_ORIGINAL in both dimensions means the target asks Glide for the resource at its
        // full size.
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[0]);
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[1]);

        Palette palette = decode(twoColourImage(0xD03030, 0x3050C0));
        target.onResourceReady(palette, null);
        // The target must pass on the very same Palette object, not an equal one.
        assertSame(palette, generated[0]);
    }

    @Test
    public void manifestDeclaresGlideConfigurationAsTheGlideModule() {
        List<GlideModule> modules = new ManifestParser(RuntimeEnvironment.getApplication()).parse();
        // Exactly one module, of this class, so the manifest declares no other GlideModule.
        assertEquals(1, modules.size());
        assertEquals(GlideConfiguration.class, modules.get(0).getClass());
    }
}
