// Stand-in for Blaze3D's NativeImage: a real in-memory image (ABGR ints) read from PNG streams with javax.imageio.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * An image held as an int array, one ABGR pixel per int as Minecraft stores it.
 */
public class NativeImage implements AutoCloseable
{
    private final Format format;
    private final int width;
    private final int height;
    private int[] pixels;

    public NativeImage(int widthIn, int heightIn, boolean clearIn)
    {
        this(Format.RGBA, widthIn, heightIn, clearIn);
    }

    /**
     * clearIn is ignored here and the pixels always start zeroed, as any new Java int array does.
     * Minecraft's NativeImage leaves its memory uncleared when clearIn is false.
     */
    public NativeImage(Format formatIn, int widthIn, int heightIn, boolean clearIn)
    {
        this.format = formatIn;
        this.width = widthIn;
        this.height = heightIn;
        this.pixels = new int[widthIn * heightIn];
    }

    /** read(InputStream) */
    public static NativeImage m_85058_(InputStream inputStreamIn) throws IOException
    {
        return m_85048_(Format.RGBA, inputStreamIn);
    }

    /** read(Format, InputStream) */
    public static NativeImage m_85048_(Format formatIn, InputStream inputStreamIn) throws IOException
    {
        BufferedImage image = ImageIO.read(inputStreamIn);
        if (image == null)
        {
            throw new IOException("Not an image");
        }
        NativeImage nativeImage = new NativeImage(formatIn == null ? Format.RGBA : formatIn, image.getWidth(), image.getHeight(), false);
        for (int y = 0; y < image.getHeight(); y++)
        {
            for (int x = 0; x < image.getWidth(); x++)
            {
                int argb = image.getRGB(x, y);
                int abgr = (argb & 0xFF00FF00) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16);
                nativeImage.m_84988_(x, y, abgr);
            }
        }
        return nativeImage;
    }

    public Format format()
    {
        return this.format;
    }

    /** getWidth */
    public int m_84982_()
    {
        return this.width;
    }

    /** getHeight */
    public int m_85084_()
    {
        return this.height;
    }

    /** getPixelRGBA (ABGR int) */
    public int m_84985_(int xIn, int yIn)
    {
        // Minecraft's getPixelRGBA also throws when the format is not RGBA; this stub returns the
        // pixel for any format.
        this.checkOpen();
        if (xIn < 0 || yIn < 0 || xIn >= this.width || yIn >= this.height)
        {
            throw new IllegalArgumentException("(" + xIn + ", " + yIn + ") outside of image bounds (" + this.width + ", " + this.height + ")");
        }
        return this.pixels[xIn + yIn * this.width];
    }

    /** setPixelRGBA (ABGR int) */
    public void m_84988_(int xIn, int yIn, int abgrIn)
    {
        this.checkOpen();
        if (xIn < 0 || yIn < 0 || xIn >= this.width || yIn >= this.height)
        {
            throw new IllegalArgumentException("(" + xIn + ", " + yIn + ") outside of image bounds (" + this.width + ", " + this.height + ")");
        }
        this.pixels[xIn + yIn * this.width] = abgrIn;
    }

    /** copyFrom: copies the pixels of a same-sized image. */
    public void m_85054_(NativeImage otherIn)
    {
        this.checkOpen();
        if (otherIn.width != this.width || otherIn.height != this.height)
        {
            throw new IllegalArgumentException("Image size mismatch");
        }
        System.arraycopy(otherIn.pixels, 0, this.pixels, 0, this.pixels.length);
    }

    private void checkOpen()
    {
        if (this.pixels == null)
        {
            throw new IllegalStateException("Image is not allocated.");
        }
    }

    @Override
    public void close()
    {
        this.pixels = null;
    }

    /** Pixel formats. */
    public enum Format
    {
        RGBA, RGB, LUMINANCE_ALPHA, LUMINANCE
    }
}
