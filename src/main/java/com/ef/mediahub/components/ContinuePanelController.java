/*
 * Controls one Button used as a continue panel: it fades the button in or out by alpha, toggles
 * its pressed look through the background level, and sets its text and click handler.
 */
package com.ef.mediahub.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.Button;

public class ContinuePanelController {

	private final Button continuePanel;

	public ContinuePanelController(View continuePanel) {
		this.continuePanel = (Button) continuePanel;
	}

	public void showContinuePanel(final boolean show) {
		// A panel that is already fully transparent when hiding, or fully opaque when showing, is
		// left alone so the fade is not replayed.
		boolean isHiding = continuePanel.getAlpha() == 0f && !show;
		boolean isShowing = continuePanel.getAlpha() == 1f && show;

		if (!isHiding && !isShowing) {
			// A GONE panel is made visible first, so its fade-in can be seen.
			if (show) {
				continuePanel.setVisibility(View.VISIBLE);
			}
			continuePanel.animate()
					.alpha(show ? 1f : 0f)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							// After the fade, a hidden panel becomes GONE, so it no longer takes
							// up layout space.
							continuePanel.setVisibility(show ? View.VISIBLE : View.GONE);
						}
					})
					.start();
		}
	}

	public void onPressedState(final boolean show) {
		continuePanel.getBackground().setLevel(show ? 1 : 0);
	}

	public void setText(String text) {
		continuePanel.setText(text);
	}

	public void setClickListener(View.OnClickListener clickListener) {
		continuePanel.setOnClickListener(clickListener);
	}
}
