/*
 * Shows one onboarding question as text above a tinted icon loaded from a URL or path. The
 * constructor inflates the layout into this view, binds the two fields, fills in the text, tints
 * and loads the image, then calls hideChildren. validate always passes because the question takes
 * no input.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.OnboardingQuestionIcon;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class OnboardingViewIcon extends OnboardingView<OnboardingQuestionIcon> {

    @BindView(R.id.questionTextView)
    HtmlTextView questionTextView;

    @BindView(R.id.questionImageView)
    ImageView questionImageView;

    public OnboardingViewIcon(Context context, QuestionCompleteListener listener, OnboardingQuestionIcon question, Picasso picasso, String userName) {
        super(context, listener, question);
        inflate(getContext(), R.layout.layout_onboarding_icon, this);
        ButterKnife.bind(this);
        // userName must not be null here, since String.replace throws on a null replacement; every
        // {{NAME}} in the text is replaced.
        questionTextView.setText(question.getQuestionText().replace("{{NAME}}", userName));

        // Color.parseColor throws IllegalArgumentException if getIconColor is not a color string
        // it accepts. SRC_IN paints the color over the icon's opaque pixels only.
        ColorFilter filter = new PorterDuffColorFilter(Color.parseColor(question.getIconColor()), PorterDuff.Mode.SRC_IN);
        questionImageView.setColorFilter(filter);

        RequestCreator requestCreator = picasso.load(question.getIcon());
        // fit delays the load until the image view has a size, then scales the image to that size.
        requestCreator.fit();
        requestCreator.into(questionImageView, null);

        hideChildren();
    }

    @Override
    public final boolean validate() {
        return true;
    }
}
