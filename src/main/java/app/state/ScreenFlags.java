package app.state;

public final class ScreenFlags {
  private boolean flagA;
  private boolean flagB;
  private boolean flagC;
  private boolean flagD;
  private boolean flagE;

  /**
   * Every flag starts true. Each setter changes only its own flag, with no checks.
   */
  public ScreenFlags() {
    this.flagA = true;
    this.flagB = true;
    this.flagC = true;
    this.flagD = true;
    this.flagE = true;
  }

  public final boolean isFlagB() {
    return this.flagB;
  }

  public final boolean isFlagC() {
    return this.flagC;
  }

  public final boolean isFlagE() {
    return this.flagE;
  }

  public final boolean isFlagD() {
    return this.flagD;
  }

  public final boolean getShouldReload() {
    return this.flagA;
  }

  public final void setFlagB(boolean value) {
    this.flagB = value;
  }

  public final void setFlagC(boolean value) {
    this.flagC = value;
  }

  public final void setFlagE(boolean value) {
    this.flagE = value;
  }

  public final void setFlagD(boolean value) {
    this.flagD = value;
  }

  public final void setShouldReload(boolean value) {
    this.flagA = value;
  }

  /**
   * Raised by the my-course list and configure screens after a change to the course; the course
   * screens reload on it.
   */
  public final boolean getCourseChanged() {
    return this.flagB;
  }

  public final void setCourseChanged(boolean value) {
    this.flagB = value;
  }
}
