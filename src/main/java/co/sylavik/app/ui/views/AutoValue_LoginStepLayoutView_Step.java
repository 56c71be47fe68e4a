/*
 * Immutable value holding one login step's texts, input settings and two click listeners, built
 * only through its nested Builder. Any field may be null; equals, hashCode and toString each walk
 * all nine fields in the same order, treating null as a value of its own. Equality compares
 * against any LoginStepLayoutView.Step through its accessors, so another subclass with the same
 * values is equal. Listeners compare with their own equals, so two steps holding different
 * listener objects differ unless those listeners define equality.
 */
package co.sylavik.app.ui.views;

import android.view.View;

final class AutoValue_LoginStepLayoutView_Step extends LoginStepLayoutView.Step {

  private final String title;
  private final String description;
  private final String inputHint;
  private final String inputText;
  /**
   * Boxed so an unset input type stays null, apart from any explicit value.
   */
  private final Integer inputType;
  private final String buttonText;
  private final View.OnClickListener onButtonClick;
  private final String linkText;
  private final View.OnClickListener onLinkClick;

  /**
   * Private: Builder.build is the only way in, and it passes every value as set, nulls included.
   */
  private AutoValue_LoginStepLayoutView_Step(String title, String description, String inputHint, String inputText, Integer inputType, String buttonText, View.OnClickListener onButtonClick, String linkText, View.OnClickListener onLinkClick) {
    this.title = title;
    this.description = description;
    this.inputHint = inputHint;
    this.inputText = inputText;
    this.inputType = inputType;
    this.buttonText = buttonText;
    this.onButtonClick = onButtonClick;
    this.linkText = linkText;
    this.onLinkClick = onLinkClick;
  }

  @Override
  String title() {
    return title;
  }

  @Override
  String description() {
    return description;
  }

  @Override
  String inputHint() {
    return inputHint;
  }

  @Override
  String inputText() {
    return inputText;
  }

  @Override
  Integer inputType() {
    return inputType;
  }

  @Override
  String buttonText() {
    return buttonText;
  }

  @Override
  View.OnClickListener onButtonClick() {
    return onButtonClick;
  }

  @Override
  String linkText() {
    return linkText;
  }

  @Override
  View.OnClickListener onLinkClick() {
    return onLinkClick;
  }

  @Override
  public String toString() {
    // Listeners print through their own toString.
    return "Step{"
        + "title=" + title + ", "
        + "description=" + description + ", "
        + "inputHint=" + inputHint + ", "
        + "inputText=" + inputText + ", "
        + "inputType=" + inputType + ", "
        + "buttonText=" + buttonText + ", "
        + "onButtonClick=" + onButtonClick + ", "
        + "linkText=" + linkText + ", "
        + "onLinkClick=" + onLinkClick
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false.
    if (o instanceof LoginStepLayoutView.Step) {
      LoginStepLayoutView.Step that = (LoginStepLayoutView.Step) o;
      // Each term is null-safe: two nulls match, null against a value does not, otherwise the
      // field's own equals decides.
      return (this.title == null ? that.title() == null : this.title.equals(that.title()))
          && (this.description == null ? that.description() == null : this.description.equals(that.description()))
          && (this.inputHint == null ? that.inputHint() == null : this.inputHint.equals(that.inputHint()))
          && (this.inputText == null ? that.inputText() == null : this.inputText.equals(that.inputText()))
          && (this.inputType == null ? that.inputType() == null : this.inputType.equals(that.inputType()))
          && (this.buttonText == null ? that.buttonText() == null : this.buttonText.equals(that.buttonText()))
          && (this.onButtonClick == null ? that.onButtonClick() == null : this.onButtonClick.equals(that.onButtonClick()))
          && (this.linkText == null ? that.linkText() == null : this.linkText.equals(that.linkText()))
          && (this.onLinkClick == null ? that.onLinkClick() == null : this.onLinkClick.equals(that.onLinkClick()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and xors in its hash, null giving 0.
    // Order matters, so swapping two fields' values changes the result; overflow wraps as int
    // arithmetic does.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (title == null) ? 0 : title.hashCode();
    h$ *= 1000003;
    h$ ^= (description == null) ? 0 : description.hashCode();
    h$ *= 1000003;
    h$ ^= (inputHint == null) ? 0 : inputHint.hashCode();
    h$ *= 1000003;
    h$ ^= (inputText == null) ? 0 : inputText.hashCode();
    h$ *= 1000003;
    h$ ^= (inputType == null) ? 0 : inputType.hashCode();
    h$ *= 1000003;
    h$ ^= (buttonText == null) ? 0 : buttonText.hashCode();
    h$ *= 1000003;
    h$ ^= (onButtonClick == null) ? 0 : onButtonClick.hashCode();
    h$ *= 1000003;
    h$ ^= (linkText == null) ? 0 : linkText.hashCode();
    h$ *= 1000003;
    h$ ^= (onLinkClick == null) ? 0 : onLinkClick.hashCode();
    return h$;
  }

  /**
   * Mutable collector: each setter stores its value and returns this for chaining, and a skipped
   * setter leaves its field null.
   */
  static final class Builder extends LoginStepLayoutView.Step.Builder {
    private String title;
    private String description;
    private String inputHint;
    private String inputText;
    private Integer inputType;
    private String buttonText;
    private View.OnClickListener onButtonClick;
    private String linkText;
    private View.OnClickListener onLinkClick;
    Builder() {
    }
    @Override
    public LoginStepLayoutView.Step.Builder title(String title) {
      this.title = title;
      return this;
    }
    @Override
    public LoginStepLayoutView.Step.Builder description(String description) {
      this.description = description;
      return this;
    }
    @Override
    public LoginStepLayoutView.Step.Builder inputHint(String inputHint) {
      this.inputHint = inputHint;
      return this;
    }
    @Override
    public LoginStepLayoutView.Step.Builder inputText(String inputText) {
      this.inputText = inputText;
      return this;
    }
    @Override
    public LoginStepLayoutView.Step.Builder inputType(Integer inputType) {
      this.inputType = inputType;
      return this;
    }
    @Override
    public LoginStepLayoutView.Step.Builder buttonText(String buttonText) {
      this.buttonText = buttonText;
      return this;
    }
    @Override
    public LoginStepLayoutView.Step.Builder onButtonClick(View.OnClickListener onButtonClick) {
      this.onButtonClick = onButtonClick;
      return this;
    }
    @Override
    public LoginStepLayoutView.Step.Builder linkText(String linkText) {
      this.linkText = linkText;
      return this;
    }
    @Override
    public LoginStepLayoutView.Step.Builder onLinkClick(View.OnClickListener onLinkClick) {
      this.onLinkClick = onLinkClick;
      return this;
    }
    @Override
    public LoginStepLayoutView.Step build() {
      // Copies the current values, so the builder can be changed or built again without altering a
      // step already made.
      return new AutoValue_LoginStepLayoutView_Step(this.title,
          this.description,
          this.inputHint,
          this.inputText,
          this.inputType,
          this.buttonText,
          this.onButtonClick,
          this.linkText,
          this.onLinkClick);
    }
  }
}
