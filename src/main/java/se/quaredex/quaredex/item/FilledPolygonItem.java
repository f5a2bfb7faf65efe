/*
 * A polygon filled in vertex by vertex into arrays of fixed size, keeping its bounds as each
 * vertex arrives.
 */
package se.quaredex.quaredex.item;

import java.awt.Rectangle;

public class FilledPolygonItem extends AbstractItem { 
	  /**
	   * Number of vertices added so far; also the next index to write.
	   */
	  private int currentVertex = 0;
      private final double[] xPoints;
      private final double[] yPoints;
      private double minX,maxX,minY,maxY;
      public FilledPolygonItem(int vertexCount) {
          xPoints = new double[vertexCount];
          yPoints = new double[vertexCount];
      }

      /**
       * Vertices must be added in order and no more than the count given to the constructor.
       */
      public void initAddVertex(double x, double y) {
          assert currentVertex < xPoints.length;
          updateBoundLimits(x, y);
          xPoints[currentVertex] = x;
          yPoints[currentVertex] = y;
          ++currentVertex;
      }
      
      private void updateBoundLimits(double x,double y) {
    	  // The first vertex sets every limit, so afterwards a value can't be both below min and
    	  // above max, which lets the else branches work.
    	  if (currentVertex==0) {
    		  minX = x; maxX=x; minY=y; maxY=y;
    	  } else {
    		  if (minX>x) minX=x;
    		  else if (maxX<x) maxX=x;
    		  if (minY>y) minY=y;
    		  else if (maxY<y) maxY=y;
    	  }
    	  
      }

      public double[] getXPoints() {
          return xPoints;
      }

      public double[] getYPoints() {
          return yPoints;
      }

      public int getNumberOfVertices() {
          // Returns the array size, not the count of vertices added.
          return xPoints.length;
      }

      @Override
      public void dispatch(ItemDispatcher itemDispatcher) {
          itemDispatcher.doPolygonItem(this);
      }

    @Override
    public Rectangle getBounds() {
        // Truncated to ints with one added to each size: x from 1.5 to 4.2 gives x 1 and width 3.
        return new Rectangle((int)minX, (int)minY, (int)(maxX-minX)+1, (int)(maxY-minY)+1);
    }
  
}
