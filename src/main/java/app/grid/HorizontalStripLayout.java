/*
 * Extends the tile grid so columns repeat along X: the adapter supplies one period of getEnd()
 * tiles, and cells outside it are reached by shifting tileX by whole periods. fillLeft and
 * fillRight add the views that scrolling has uncovered and widen firstIndex or lastIndex to match.
 * fling and scrollByClamped leave X unbounded but keep Y between zero and the content bottom, and
 * both record the scroll direction.
 */
package app.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.util.GeometryUtils;

public class HorizontalStripLayout extends TileGridView {
	
	
	public HorizontalStripLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public HorizontalStripLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizontalStripLayout(Context context) {
		super(context);
	}
	
	@Override
	protected void fillLeft() {
		int scrollX = this.getScrollX();
		int leftEdge = firstIndex;
		
		// Converts the left scroll edge to a cell; a result at or below zero steps one more cell
		// left.
		int newFirstIndex = pixelToCell(scrollX);
		if (newFirstIndex <= 0) {
			newFirstIndex --;
		}
		
		int end = adapter.getEnd();
		// Nothing is added when the left edge is already covered, or when the adapter has no
		// tiles, which would also make the modulo below divide by zero.
		if (newFirstIndex >= leftEdge || end == 0 ) {
			return;
		}
		
		// Splits each cell index into a tile within one period and a period number. Java's % and /
		// truncate toward zero, so negative values are corrected below: with end 10, cell -3 gives
		// -3 and 0, which become tile 7 in period -1.
		int startTile = newFirstIndex % end;
		int endTile = leftEdge % end;
		int startId = newFirstIndex / end;
		int endId = leftEdge / end;
		
		if (startTile < 0) {
			startTile += end;
			startId --;
		}
		if (endTile < 0) {
			endTile += end;
			endId --;
		}
		
		View[] children;
		// A start tile past the end tile means the range crosses a period boundary, e.g. tiles 7
		// to 10 of period -1, then 0 to 5 of period 0, each half shifted by its own period.
		if (startTile > endTile) {
			// the range wraps around the end of the adapter
			View[] childrenA = adapter.getRowViews(startTile, end);
			View[] childrenB = adapter.getRowViews(0, endTile);
			
			shiftViews(childrenA, startId);
			shiftViews(childrenB, endId);
			
			children = GeometryUtils.concat(childrenA, childrenB);
		} else {
			children = adapter.getRowViews(startTile, endTile);
			shiftViews(children, startId);
		}
		
		for (int i=0; i<children.length; i++) {
			TileLayoutParams params = (TileLayoutParams) children[i].getLayoutParams();
			// Tracks the smallest tileX added so that firstIndex covers the new views.
			if (params.tileX < leftEdge) {
				leftEdge = params.tileX;
			}
			
			addViewInLayout(children[i], -1, children[i].getLayoutParams(), true);
		}
		if (children.length > 0) {
			layoutAndCache(children);
		}
		
		
		firstIndex = leftEdge;
	}
	
	/**
	 * Moves each view's tileX by xDelta whole periods, mapping adapter-relative tiles to absolute
	 * cells; the params objects are changed in place.
	 */
	private void shiftViews(View[] views, int xDelta) {
		if (xDelta == 0 || views.length == 0) return;
		
		int end = adapter.getEnd();
		for(int i=0; i<views.length; i++) {
			TileLayoutParams params = (TileLayoutParams) views[i].getLayoutParams();
			params.tileX += end * xDelta;
		}
	}
	
	@Override
	protected void fillRight() {
		int scrollX = this.getScrollX();
		int rightBoundary = scrollX + this.getWidth();
		int rightEdge = lastIndex;
		
		int end = adapter.getEnd();
		// Cell at the right screen edge, plus one for non-negative results, mirroring fillLeft.
		int newLastIndex = pixelToCell(rightBoundary);
		if (newLastIndex >= 0) {
			newLastIndex ++;
		}
		
		if (rightEdge >= newLastIndex || end == 0) {
			return;
		}
		
		int startTile = newLastIndex % end;
		int endTile = rightEdge % end;
		int startId = newLastIndex / end;
		int endId = rightEdge / end;
		
		if (startTile < 0) {
			startTile += end;
			startId --;
		}
		if (endTile < 0) {
			endTile += end;
			endId --;
		}
		
		View[] children;
		// Here the range runs forward from the old right edge, so it wraps when that edge's tile
		// lies past the new one.
		if (endTile > startTile) {
			// the range wraps around the end of the adapter
			View[] childrenA = adapter.getColumnViews(endTile, end);
			View[] childrenB = adapter.getColumnViews(0, startTile);
			
			shiftViews(childrenA, endId);
			shiftViews(childrenB, startId);
			
			children = GeometryUtils.concat(childrenA, childrenB);
		} else {
			children = adapter.getColumnViews(endTile, startTile);
			shiftViews(children, endId);
		}
		
		int rightmostCoordinate = rightEdge;
        for (int i=0; i<children.length; i++) {
			TileLayoutParams params = (TileLayoutParams) children[i].getLayoutParams();
			if (params.getRight() > rightmostCoordinate) {
				rightmostCoordinate = params.getRight();
			}
			
			addViewInLayout(children[i], -1, children[i].getLayoutParams(), true);

		}
        if (children.length > 0) {
	        layoutAndCache(children);
        }
        
        // lastIndex becomes the furthest right edge among the new views, or stays the same when
        // none were added.
        rightEdge = rightmostCoordinate;
        lastIndex = rightEdge;
	}
	
	@Override
	public void fling(int velocityX, int velocityY) {
		touchState = 2;
		int startX = getScrollX();
		int startY = getScrollY();
		int bottomPosition = cellToPixel(adapter.getBottom());
		int maxY = bottomPosition + remainderHeight;
		// X may fling without limit; Y stays between 0 and the content bottom minus the view
		// height.
		mScroller.fling(startX, startY, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, maxY - getHeight());

		// A zero X velocity keeps the previous direction.
		if (velocityX < 0) {
			scrollDirection = 1;
		} else if (velocityX > 0) {
			scrollDirection = 0;
		}
		
		invalidate();
	}
	
	@Override
    protected void scrollByClamped(int dx, int dy) {
        int maxY = cellToPixel(adapter.getBottom()) + remainderHeight;
        int toY = getScrollY() + dy;
        // Trims dy so the final Y stays within 0 and maxY minus the height: at scrollY 100, dy
        // -150 gives toY -50, so dy becomes -100 and the view lands on 0. dx is never clamped.
        if (toY < 0) {
            dy -= toY;
        } else if (toY > maxY - getHeight()) {
            dy -= toY - (maxY - getHeight());
        }

        // Unlike fling, a dx of zero sets direction 0.
        if (dx < 0) {
            scrollDirection = 1;
        } else {
            scrollDirection = 0;
        }

		scrollBy(dx, dy);
    }
	

}
