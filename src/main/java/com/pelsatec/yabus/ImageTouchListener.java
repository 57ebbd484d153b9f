package com.pelsatec.yabus;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Pans the schema image by scrolling the ImageView, keeping the scroll within the scaled image's
 * overflow.
 */
class ImageTouchListener implements View.OnTouchListener {
    final ImageLoadTask task;
    ImageTouchListener(ImageLoadTask task) {
        this.task = task;
    }

    float lastX, lastY, currentX, currentY;

    private void drag(View view, ImageView image, MotionEvent event) {
        currentX = event.getX();
        currentY = event.getY();

        // Finger movement is inverted into scroll: moving right from x=300 to x=340 gives dx=-40,
        // which scrolls left by 40. The int cast drops fractions, so sub-pixel moves scroll
        // nothing.
        int dx = (int) (lastX - currentX);
        int dy = (int) (lastY - currentY);

        // Read the current scaling from the image matrix:
        float[] matrixValues = new float[9];
        image.getImageMatrix().getValues(matrixValues);
        // The scale comes from the view's current matrix, as last set by ImageLoadTask or
        // ImageScaleListener.
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float scaleY = matrixValues[Matrix.MSCALE_Y];

        Drawable d = image.getDrawable();
        float dw = (float) ( (float) d.getIntrinsicWidth() * scaleX);
        float dh = (float) ( (float) d.getIntrinsicHeight() *scaleY);
        int currentWidth = Math.round ( dw );
        int currentHeight = Math.round ( dh );

        if(task.fragment.debug)Log.v("schemaview", "["+ d.getIntrinsicWidth() + ","+d.getIntrinsicHeight()+"] -> [" + currentWidth + ","+ currentHeight+"] & scale Draggg: x="+scaleX+ " y="+scaleY);

        // Get the visible/measured sizes:
        int Wx = view.getWidth();
        int Wy = view.getHeight();

        // The Image size (bitmap true size * scale) is:
        int Ix = currentWidth;
        int Iy = currentHeight;

        // Calculate the differences between Wx/Ix and Wy/Iy
        int Dx = Ix - Wx;
        int Dy = Iy - Wy;

        // ScrollX and ScrollY are (starting at 0)
        int X = image.getScrollX();
        int Y = image.getScrollY();

        // For debugging, print them all:
        if(task.fragment.debug)Log.v("schemaview", "ImageX: Ix= " + Ix );
        if(task.fragment.debug)Log.v("schemaview", "ImageY: Iy= " + Iy ) ;
        if(task.fragment.debug)Log.v("schemaview", "ImageX*scale: " + currentWidth);
        if(task.fragment.debug)Log.v("schemaview", "ImageY*scale: " + currentHeight);
        if(task.fragment.debug)Log.v("schemaview", "ViewX : Vx= " + Wx) ;
        if(task.fragment.debug)Log.v("schemaview", "ViewY : Vy= " + Wy) ;
        if(task.fragment.debug)Log.v("schemaview", "DiffX: Diffx= " + Dx);
        if(task.fragment.debug)Log.v("schemaview", "DiffY: Diffy= " + Dy) ;
        if(task.fragment.debug)Log.v("schemaview", "currentX:  " + currentX) ;
        if(task.fragment.debug)Log.v("schemaview", "currentY:  " + currentY) ;
        if(task.fragment.debug)Log.v("schemaview", "(X,Y):" + X + "," + Y) ;
        if(task.fragment.debug)Log.v("schemaview", "(dX,dY):" + dx + "," + dy);

        // check how the image may be moved, based on the difference btw view and image
        // If the view is smaller than the image, then we allow for scoll to the diff
        // If the user is scrolling to the left and has not passed scroll x=0, then allow the scroll to occur
        X = X+dx;
        Y = Y+dy;
        // The scroll may not have the opposite sign of the overflow: with Dx=920, any negative X
        // snaps to 0.
        if ( Dx*X < 0 )
            X=0;

        // If the user is scrolling upwards and the scroll pos has not yet been hit top 0, then allow
        if ( Dy*Y < 0  ) {
            Y=0;
        }

        // Apply the scroll
        image.scrollTo(
                (Math.abs(X) <= Math.abs(Dx) ?  X : Dx),
                ( Math.abs(Y) > Math.abs(Dy) ? Dy : Y ) );

        // Remember the position for the next move event
        lastX = currentX;
        lastY = currentY;
    }

    @Override
    public boolean onTouch(View view, MotionEvent theEvent) {
        ImageView image = task.fragment.schemaImage;
        // Dragging runs only when the detector accepts the event; otherwise the event is fed to it
        // a second time and no drag happens.
        if (!task.fragment.scaleDetector.onTouchEvent(theEvent)) {
            // Pass the event to the scale detector once more
            task.fragment.scaleDetector.onTouchEvent(theEvent);
        }
        else {
            switch (theEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = theEvent.getX();
                    lastY = theEvent.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    drag(view, image, theEvent);
                    break;

                default:
                    // Wait for the user to move
                    break;
            }
        }
        // The close button must be brought to the front on image view touch
        task.fragment.closeButton.bringToFront();
        // Returning true consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }

}
