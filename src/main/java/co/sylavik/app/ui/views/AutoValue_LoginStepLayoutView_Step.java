package co.sylavik.app.ui.views;

import android.view.View;

final class AutoValue_LoginStepLayoutView_Step extends LoginStepLayoutView.Step {

  private final String title;
  private final String description;
  private final String errorText;
  private final String entryText;
  private final Integer inputType;
  private final String positiveText;
  private final View.OnClickListener positiveListener;
  private final String negativeText;
  private final View.OnClickListener negativeListener;

  private AutoValue_LoginStepLayoutView_Step(String title, String description, String errorText, String entryText, Integer inputType, String positiveText, View.OnClickListener positiveListener, String negativeText, View.OnClickListener negativeListener) {
    this.title = title;
    this.description = description;
    this.errorText = errorText;
    this.entryText = entryText;
    this.inputType = inputType;
    this.positiveText = positiveText;
    this.positiveListener = positiveListener;
    this.negativeText = negativeText;
    this.negativeListener = negativeListener;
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
  String errorText() {
    return errorText;
  }

  @Override
  String entryText() {
    return entryText;
  }

  @Override
  Integer inputType() {
    return inputType;
  }

  @Override
  String positiveText() {
    return positiveText;
  }

  @Override
  View.OnClickListener positiveListener() {
    return positiveListener;
  }

  @Override
  String negativeText() {
    return negativeText;
  }

  @Override
  View.OnClickListener negativeListener() {
    return negativeListener;
  }

  @Override
  public String toString() {
    return "Step{"
        + "title=" + title + ", "
        + "description=" + description + ", "
        + "errorText=" + errorText + ", "
        + "entryText=" + entryText + ", "
        + "inputType=" + inputType + ", "
        + "positiveText=" + positiveText + ", "
        + "positiveListener=" + positiveListener + ", "
        + "negativeText=" + negativeText + ", "
        + "negativeListener=" + negativeListener
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LoginStepLayoutView.Step) {
      LoginStepLayoutView.Step that = (LoginStepLayoutView.Step) o;
      return (this.title == null ? that.title() == null : this.title.equals(that.title()))
          && (this.description == null ? that.description() == null : this.description.equals(that.description()))
          && (this.errorText == null ? that.errorText() == null : this.errorText.equals(that.errorText()))
          && (this.entryText == null ? that.entryText() == null : this.entryText.equals(that.entryText()))
          && (this.inputType == null ? that.inputType() == null : this.inputType.equals(that.inputType()))
          && (this.positiveText == null ? that.positiveText() == null : this.positiveText.equals(that.positiveText()))
          && (this.positiveListener == null ? that.positiveListener() == null : this.positiveListener.equals(that.positiveListener()))
          && (this.negativeText == null ? that.negativeText() == null : this.negativeText.equals(that.negativeText()))
          && (this.negativeListener == null ? that.negativeListener() == null : this.negativeListener.equals(that.negativeListener()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (title == null) ? 0 : title.hashCode();
    h$ *= 1000003;
    h$ ^= (description == null) ? 0 : description.hashCode();
    h$ *= 1000003;
    h$ ^= (errorText == null) ? 0 : errorText.hashCode();
    h$ *= 1000003;
    h$ ^= (entryText == null) ? 0 : entryText.hashCode();
    h$ *= 1000003;
    h$ ^= (inputType == null) ? 0 : inputType.hashCode();
    h$ *= 1000003;
    h$ ^= (positiveText == null) ? 0 : positiveText.hashCode();
    h$ *= 1000003;
    h$ ^= (positiveListener == null) ? 0 : positiveListener.hashCode();
    h$ *= 1000003;
    h$ ^= (negativeText == null) ? 0 : negativeText.hashCode();
    h$ *= 1000003;
    h$ ^= (negativeListener == null) ? 0 : negativeListener.hashCode();
    return h$;
  }

  static final class Builder extends LoginStepLayoutView.Step.Builder {
    private String title;
    private String description;
    private String errorText;
    private String entryText;
    private Integer inputType;
    private String positiveText;
    private View.OnClickListener positiveListener;
    private String negativeText;
    private View.OnClickListener negativeListener;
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
    public LoginStepLayoutView.Step.Builder errorText(String errorText) {
      this.errorText = errorText;
      return this;
    }
    @Override
    public LoginStepLayoutView.Step.Builder entryText(String entryText) {
      this.entryText = entryText;
      return this;
    }
    @Override
    public LoginStepLayoutView.Step.Builder inputType(Integer inputType) {
      this.inputType = inputType;
      return this;
    }
    @Override
    public LoginStepLayoutView.Step.Builder positiveText(String positiveText) {
      this.positiveText = positiveText;
      return this;
    }
    @Override
    public LoginStepLayoutView.Step.Builder positiveListener(View.OnClickListener positiveListener) {
      this.positiveListener = positiveListener;
      return this;
    }
    @Override
    public LoginStepLayoutView.Step.Builder negativeText(String negativeText) {
      this.negativeText = negativeText;
      return this;
    }
    @Override
    public LoginStepLayoutView.Step.Builder negativeListener(View.OnClickListener negativeListener) {
      this.negativeListener = negativeListener;
      return this;
    }
    @Override
    public LoginStepLayoutView.Step build() {
      return new AutoValue_LoginStepLayoutView_Step(this.title,
          this.description,
          this.errorText,
          this.entryText,
          this.inputType,
          this.positiveText,
          this.positiveListener,
          this.negativeText,
          this.negativeListener);
    }
  }
}
