/*
 * A stroked oval drawable whose ring color comes from a vertical gradient of configured colors
 * layered over the current tint color, optionally rotated. All settings live in
 * CircularBorderState, a ConstantState that copies share until mutate gives one drawable its own.
 * Bounds changes, tint changes and state changes that alter the tint color set the dirty flag;
 * draw then rebuilds the gradient shader once and clears it. getPadding insets content by the
 * rounded border width on every side.
 */
package co.sylavik.app.ui.views;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.ColorUtils;

class CircularBorderDrawable extends Drawable {
	CircularBorderState state;


	boolean mutated;

	/**
	 * Scratch rectangles reused by draw and getOutline so no rectangle is allocated per frame.
	 */
	final RectF boundsF = new RectF();

	final Rect bounds = new Rect();

	CircularBorderDrawable(CircularBorderState state) {
		if (state != null) {
			// The passed state is copied rather than shared, so each drawable from newDrawable
			// starts with its own Paint.
			this.state = new CircularBorderState(state);
		} else {
			this.state = new CircularBorderState(null);
		}

	}

	public CircularBorderDrawable() {
		this(null);
	}


	@Override
	public void draw(Canvas canvas) {
		final CircularBorderState state = this.state;
		if (state.dirty) {
			final Paint paint = state.paint;
			final Rect bounds = this.bounds;
			copyBounds(bounds);
			// Border width as a fraction of the height; a width of 4 over a height of 100 gives
			// 0.04.
			final float borderRatio = state.borderWidth / bounds.height();

			// Each stop is layered over currentColor; the zero-alpha stops therefore come out as
			// currentColor itself, so the middle band shows the plain tint.
			final int[] colors = new int[] {
					ColorUtils.compositeColors(state.startColor, state.currentColor),
					ColorUtils.compositeColors(state.centerStartColor, state.currentColor),
					ColorUtils.compositeColors(ColorUtils.setAlphaComponent(state.centerStartColor, 0), state.currentColor),
					ColorUtils.compositeColors(ColorUtils.setAlphaComponent(state.centerEndColor, 0), state.currentColor),
					ColorUtils.compositeColors(state.centerEndColor, state.currentColor),
					ColorUtils.compositeColors(state.endColor, state.currentColor),
			};

			// With a ratio of 0.04 the stops sit at 0, 0.04, 0.5, 0.5, 0.96 and 1; the repeated
			// 0.5 makes a hard switch from the upper to the lower fade.
			final float[] positions = new float[] {
					0f,
					borderRatio,
					0.5f,
					0.5f,
					1f - borderRatio,
					1f
			};

			paint.setShader(new LinearGradient(0, bounds.top, 0, bounds.bottom, colors, positions, Shader.TileMode.CLAMP));
			state.dirty = false;
		}

		// The stroke is centered on the path, so insetting by half the stroke width keeps the
		// whole ring inside the bounds.
		final float boundLength = state.paint.getStrokeWidth() / 2.0f;
		final RectF oval = boundsF;
		copyBounds(bounds);
		oval.set(bounds);
		oval.left += boundLength;
		oval.top += boundLength;
		oval.right -= boundLength;
		oval.bottom -= boundLength;

		canvas.save();
		// Rotating about the oval's center turns the gradient's direction while the oval keeps its
		// place.
		canvas.rotate(state.rotation, oval.centerX(), oval.centerY());
		canvas.drawOval(oval, state.paint);
		canvas.restore();
	}

	@Override
	public boolean getPadding(Rect padding) {
		// Math.round gives whole pixels: a border of 2.5 yields 3 on each side.
		final int borderWidth = Math.round(state.borderWidth);
		padding.set(borderWidth, borderWidth, borderWidth, borderWidth);
		return true;
	}

	@Override
	public void setAlpha(int alpha) {
		state.paint.setAlpha(alpha);
		invalidateSelf();
	}



	final void setBorderTint(ColorStateList tint) {
		if (tint != null) {
			// The color for the current state is picked, with the previous color as the fallback
			// when the list has no match.
			state.currentColor = tint.getColorForState(getState(), state.currentColor);
		}
		state.borderTint = tint;
		state.dirty = true;
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		state.paint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// A border width of zero or less reports the drawable as transparent.
		return state.borderWidth > 0 ? PixelFormat.TRANSLUCENT
				: PixelFormat.TRANSPARENT;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		state.dirty = true;
	}

	@Override
	public boolean isStateful() {
		return (state.borderTint != null && state.borderTint.isStateful())
				|| super.isStateful();
	}

	@Override
	protected boolean onStateChange(int[] state) {
		// Only a tint change marks the state dirty here; the returned flag may also be true from
		// an earlier bounds or tint change not yet drawn.
		if (this.state.borderTint != null) {
			final int newColor = this.state.borderTint.getColorForState(state,
					this.state.currentColor);

			if (newColor != this.state.currentColor) {
				this.state.dirty = true;
				this.state.currentColor = newColor;
			}
		}

		if (this.state.dirty) {
			invalidateSelf();
		}

		return this.state.dirty;
	}

	@Override
	public ConstantState getConstantState() {
		// Configuration flags are recorded on the state before it is handed out for sharing.
		state.changingConfigurations = getChangingConfigurations();
		return state;
	}

	@Override
	public Drawable mutate() {
		// The mutated flag limits copying to once, so later mutate calls keep the same private
		// state.
		if (!mutated && super.mutate() == this) {
			state = new CircularBorderState(state);
			mutated = true;
		}
		return this;
	}

	static final class CircularBorderState extends Drawable.ConstantState {
		int changingConfigurations;
		ColorStateList borderTint;
		/**
		 * Starts dirty so the first draw builds the shader.
		 */
		boolean dirty = true;
		float borderWidth;
		float rotation;
		int startColor, endColor, currentColor, centerStartColor, centerEndColor;
		Paint paint;

		public CircularBorderState(CircularBorderState orig) {
			if (orig != null) {
				// The Paint is duplicated from orig, not shared. changingConfigurations is not
				// copied.
				paint = new Paint(orig.paint);
				borderWidth = orig.borderWidth;
				startColor = orig.startColor;
				centerStartColor = orig.centerStartColor;
				endColor = orig.endColor;
				centerEndColor = orig.centerEndColor;
				borderTint = orig.borderTint;
				currentColor = orig.currentColor;
				dirty = orig.dirty;
				rotation = orig.rotation;
			} else {
				// A fresh state has an antialiased stroke paint and zero width, rotation and
				// colors.
				paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setStyle(Paint.Style.STROKE);
			}
		}

		@Override
		public final Drawable newDrawable() {
			return new CircularBorderDrawable(this);
		}

		@Override
		public final Drawable newDrawable(Resources res) {
			return new CircularBorderDrawable(this);
		}

		@Override
		public final int getChangingConfigurations() {
			return changingConfigurations;
		}
	}
}
