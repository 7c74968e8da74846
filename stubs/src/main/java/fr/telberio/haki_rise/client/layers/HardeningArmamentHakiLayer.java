// Replacement for Haki Rise's HardeningArmamentHakiLayer, written from the devilfruits layers' calls: only its PixelBox (texture areas a hardening overlay covers).
package fr.telberio.haki_rise.client.layers;

/**
 * Holder of the texture boxes used by hardening armament haki overlays.
 */
public class HardeningArmamentHakiLayer
{
    /**
     * A rectangle of texture pixels (x, y, width, height), or the union of several boxes.
     */
    public static class PixelBox
    {
        private final int x;
        private final int y;
        private final int width;
        private final int height;
        private final PixelBox[] boxes;

        public PixelBox(int xIn, int yIn, int widthIn, int heightIn)
        {
            this.x = xIn;
            this.y = yIn;
            this.width = widthIn;
            this.height = heightIn;
            this.boxes = new PixelBox[0];
        }

        /**
         * The union of boxesIn.
         */
        public PixelBox(PixelBox[] boxesIn)
        {
            this.x = 0;
            this.y = 0;
            this.width = 0;
            this.height = 0;
            this.boxes = boxesIn.clone();
        }

        /**
         * Whether pixel (xIn, yIn) lies in this box (right and bottom edges excluded) or in one of
         * its boxes.
         */
        public boolean isInBox(int xIn, int yIn)
        {
            if (xIn >= this.x && xIn < this.x + this.width && yIn >= this.y && yIn < this.y + this.height)
            {
                return true;
            }
            for (PixelBox box : this.boxes)
            {
                if (box.isInBox(xIn, yIn))
                {
                    return true;
                }
            }
            return false;
        }
    }
}
