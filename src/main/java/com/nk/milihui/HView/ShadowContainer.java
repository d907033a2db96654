/*
 * Wraps exactly one child view and paints a rounded, shadowed shape under it, leaving room around
 * the child for the shadow. onMeasure widens each side's margin to at least deltaLength plus one
 * pixel unless that side is hidden, measures the child inside those margins, then sizes itself
 * around the child. onLayout centers the child horizontally and places it vertically by the top
 * and bottom hide flags. dispatchDraw paints the shadow over the child's laid-out bounds before
 * the child draws, and the custom LayoutParams supply the margins that the measure pass reads.
 */
package com.nk.milihui.HView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nk.milihui.R;

public class ShadowContainer extends ViewGroup {

  /**
   * Filled with the shadow color and given a shadow layer of that same color, so the rounded shape
   * and its blur share one color.
   */
  private final Paint mShadowPaint;
  /**
   * Minimum gap kept between the child and each side that is not hidden; it also sets the
   * container's minimum size around the child.
   */
  private final float deltaLength;
  private final float cornerRadius;
  /**
   * Read from the enable attribute, default true, and changed at runtime through setDrawShadow.
   */
  private boolean drawShadow;
  /**
   * A hidden side keeps only the child's own margin; the top and bottom flags also choose the
   * child's vertical position in onLayout.
   */
  private boolean mHideTop;
  private boolean mHideBottom;
  private boolean mHideLeft;
  private boolean mHideRight;

  public ShadowContainer(Context context) {
    this(context, null);
  }

  public ShadowContainer(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Every attribute falls back to a default when absent: white for the color, and zero for the
   * radius, corner, delta and offsets.
   */
  public ShadowContainer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowContainer);
    final int shadowColor = typedArray.getColor(R.styleable.ShadowContainer_containerShadowColor, 0xffffffff);
    final float shadowRadius = typedArray.getDimension(R.styleable.ShadowContainer_containerShadowRadius, 0);

    deltaLength = typedArray.getDimension(R.styleable.ShadowContainer_containerDeltaLength, 0);
    cornerRadius = typedArray.getDimension(R.styleable.ShadowContainer_containerCornerRadius, 0);
    final float shadowDx = typedArray.getDimension(R.styleable.ShadowContainer_deltaX, 0);
    final float shadowDy = typedArray.getDimension(R.styleable.ShadowContainer_deltaY, 0);
    drawShadow = typedArray.getBoolean(R.styleable.ShadowContainer_enable, true);
    // The TypedArray is recycled only after every attribute has been read from it.
    typedArray.recycle();

    mShadowPaint = new Paint();
    mShadowPaint.setStyle(Paint.Style.FILL);
    mShadowPaint.setAntiAlias(true);
    mShadowPaint.setColor(shadowColor);
    mShadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    if (drawShadow) {
      // Paint shadow layers on shapes are not rendered under hardware acceleration on older API
      // levels, so the view switches itself to a software layer the first time it draws a shadow.
      if (getLayerType() != View.LAYER_TYPE_SOFTWARE) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      }
      // Uses the child's bounds from the last layout pass; onMeasure ensures there is exactly one
      // child.
      final View child = getChildAt(0);
      final int childLeft = child.getLeft();
      final int childTop = child.getTop();
      final int childRight = child.getRight();
      final int childBottom = child.getBottom();

      // Drawn before super.dispatchDraw so the child paints on top and only the blurred edge shows
      // around it.
      canvas.drawRoundRect(childLeft, childTop, childRight, childBottom,
              cornerRadius, cornerRadius, mShadowPaint);
    }
    super.dispatchDraw(canvas);
  }

  @Override
  public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    // Copies only width and height from a foreign LayoutParams; its margins start at zero.
    return new ShadowContainer.LayoutParams(p);
  }

  @Override
  public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
    // Parses the child's XML margins and gives every child the type that onMeasure casts to.
    return new ShadowContainer.LayoutParams(getContext(), attrs);
  }

  @Override
  public ViewGroup.LayoutParams generateDefaultLayoutParams() {
    return new ShadowContainer.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
  }

  //以childView为中心布局
  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    final View childView = getChildAt(0);
    final int containerWidth = getMeasuredWidth();
    final int containerHeight = getMeasuredHeight();

    final int childWidth = childView.getMeasuredWidth();
    final int childHeight = childView.getMeasuredHeight();

    int childL, childT, childR, childB;

    // Horizontal placement is always centered, since the left and right flags only affect margins
    // in onMeasure. For a 200-pixel-high container and a 100-pixel child, the centered case spans
    // 50 to 150, hide-top spans 0 to 100, and hide-bottom spans 100 to 200.
    if (mHideTop && mHideBottom) {
      childL = (containerWidth - childWidth) / 2;
      childT = (containerHeight - childHeight) / 2;
      childR = (containerWidth + childWidth) / 2;
      childB = (containerHeight + childHeight) / 2;
    } else if (mHideTop) {
      childL = (containerWidth - childWidth) / 2;
      childT = 0;
      childR = (containerWidth + childWidth) / 2;
      childB = childHeight;
    } else if (mHideBottom) {
      childL = (containerWidth - childWidth) / 2;
      childT = containerHeight - childHeight;
      childR = (containerWidth + childWidth) / 2;
      childB = containerHeight;
    } else {
      childL = (containerWidth - childWidth) / 2;
      childT = (containerHeight - childHeight) / 2;
      childR = (containerWidth + childWidth) / 2;
      childB = (containerHeight + childHeight) / 2;
    }

    childView.layout(childL, childT, childR, childB);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // super.onMeasure sets the starting measured size from the incoming specs; for EXACTLY and
    // AT_MOST that size equals the spec size.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    if (getChildCount() != 1) {
      throw new IllegalStateException("子View只能有一个");
    }

    //获得parent的测量大小和MeasureSpec模式
    final int parentWidth = getMeasuredWidth();
    final int parentHeight = getMeasuredHeight();
    final int parentWidthMode = MeasureSpec.getMode(widthMeasureSpec);
    final int parentHeightMode = MeasureSpec.getMode(heightMeasureSpec);

    //测量child
    final View childView = getChildAt(0);
    final ViewGroup.LayoutParams rawLayoutParams = childView.getLayoutParams();
    // The cast holds because the generateLayoutParams overrides give every child this type.
    final ShadowContainer.LayoutParams layoutParams = (ShadowContainer.LayoutParams) rawLayoutParams;

    //如果隐藏了其中一个方向的, 此方向的 margin 为实际的 margin
    final int marginBottom;
    if (mHideBottom) {
      marginBottom = layoutParams.bottomMargin;
    } else {
      // Example: a deltaLength of 10.5 and a margin of 4 give (int)(10.5 + 1) = 11, so a side that
      // is not hidden leaves room past deltaLength.
      marginBottom = (int) (Math.max(deltaLength, layoutParams.bottomMargin) + 1);
    }

    final int marginLeft;
    if (mHideLeft) {
      marginLeft = layoutParams.leftMargin;
    } else {
      marginLeft = (int) (Math.max(deltaLength, layoutParams.leftMargin) + 1);
    }

    final int marginRight;
    if (mHideRight) {
      marginRight = layoutParams.rightMargin;
    } else {
      marginRight = (int) (Math.max(deltaLength, layoutParams.rightMargin) + 1);
    }

    final int marginTop;
    if (mHideTop) {
      marginTop = layoutParams.topMargin;
    } else {
      marginTop = (int) (Math.max(deltaLength, layoutParams.topMargin) + 1);
    }

    int childWidthMode;
    int childWidth;

    int childHeightMode;
    int childHeight;

    // An UNSPECIFIED parent passes its spec size on unchanged. Otherwise MATCH_PARENT and
    // WRAP_CONTENT get the parent size minus both margins, as EXACTLY and AT_MOST, and a fixed
    // size is used as it is.
    if (parentWidthMode == MeasureSpec.UNSPECIFIED) {
      childWidthMode = MeasureSpec.UNSPECIFIED;
      childWidth = MeasureSpec.getSize(widthMeasureSpec);
    } else {
      if (layoutParams.width == LayoutParams.MATCH_PARENT) {
        childWidthMode = MeasureSpec.EXACTLY;
        childWidth = parentWidth - marginLeft - marginRight;
      } else if (LayoutParams.WRAP_CONTENT == layoutParams.width) {
        childWidthMode = MeasureSpec.AT_MOST;
        childWidth = parentWidth - marginLeft - marginRight;
      } else {
        childWidthMode = MeasureSpec.EXACTLY;
        childWidth = layoutParams.width;
      }
    }

    if (parentHeightMode == MeasureSpec.UNSPECIFIED) {
      childHeightMode = MeasureSpec.UNSPECIFIED;
      childHeight = MeasureSpec.getSize(heightMeasureSpec);
    } else {
      if (layoutParams.height == LayoutParams.MATCH_PARENT) {
        childHeightMode = MeasureSpec.EXACTLY;
        childHeight = parentHeight - marginBottom - marginTop;
      } else if (LayoutParams.WRAP_CONTENT == layoutParams.height) {
        childHeightMode = MeasureSpec.AT_MOST;
        childHeight = parentHeight - marginBottom - marginTop;
      } else {
        childHeightMode = MeasureSpec.EXACTLY;
        childHeight = layoutParams.height;
      }
    }

    final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidth, childWidthMode);
    final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight, childHeightMode);
    // measureChild treats these specs as the parent's and combines them again with the child's
    // layout params and this container's padding before it measures.
    measureChild(childView, childWidthMeasureSpec, childHeightMeasureSpec);

    // 设置自己的大小
    final int parentWidthMode1 = MeasureSpec.getMode(widthMeasureSpec);
    final int parentHeightMode1 = MeasureSpec.getMode(heightMeasureSpec);
    final int childHeight1 = childView.getMeasuredHeight();
    final int childWidth1 = childView.getMeasuredWidth();

    int selfH = parentHeight;
    int selfW = parentWidth;
    // Only an AT_MOST spec lets the container wrap the child plus its margins; EXACTLY and
    // UNSPECIFIED keep the size that super.onMeasure set.
    if (parentHeightMode1 == MeasureSpec.AT_MOST) {
      selfH = childHeight1 + marginTop + marginBottom;
    }
    if (parentWidthMode1 == MeasureSpec.AT_MOST) {
      selfW = childWidth1 + marginRight + marginLeft;
    }

    //如果小于 delta * 2 + child的size, 宽度设为 delta * 2 + child的size;
    //高度只给未隐藏的方向加上 delta, 上下都隐藏时等于 child 的高度
    selfW = selfW < childWidth1 + deltaLength * 2 ? (int) (childWidth1 + deltaLength * 2) : selfW;
    // This can also shrink the height. With child height 100 and delta 10, both sides hidden and a
    // selfH of 115 give 100, while only the top hidden and a selfH of 105 give 110.
    if (selfH < childHeight1 + deltaLength * 2) {
      if (mHideBottom && mHideTop) {
        selfH = childHeight1;
      } else if (!mHideBottom && !mHideTop) {
        selfH = (int) (childHeight1 + deltaLength * 2);
      } else {
        selfH = (int) (childHeight1 + deltaLength);
      }
    }

    // When nothing changed, the dimensions already set by super.onMeasure stand.
    if (selfH != parentHeight || selfW != parentWidth) {
      setMeasuredDimension(selfW, selfH);
    }
  }

  public void setDrawShadow(boolean bo) {
    // An unchanged value skips redrawing; postInvalidate lets this be called from a thread other
    // than the UI thread.
    if (drawShadow == bo) {
      return;
    }
    drawShadow = bo;
    postInvalidate();
  }

  public void setHideTop(boolean willHideTop) {
    // Only stores the flag, which the next measure and layout pass reads.
    mHideTop = willHideTop;
  }

  public void setHideBottom(boolean willHideBottom) {
    mHideBottom = willHideBottom;
  }

  public void setHideLeft(boolean willHideLeft) {
    mHideLeft = willHideLeft;
  }

  public void setHideRight(boolean willHideRight) {
    mHideRight = willHideRight;
  }

  /**
   * Adds margin support so the child's margins reach onMeasure.
   */
  public static class LayoutParams extends MarginLayoutParams {

    public LayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
    }

    public LayoutParams(int width, int height) {
      super(width, height);
    }

    public LayoutParams(MarginLayoutParams source) {
      super(source);
    }

    public LayoutParams(ViewGroup.LayoutParams source) {
      super(source);
    }
  }
}
