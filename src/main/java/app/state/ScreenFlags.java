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

  /**
   * The names the diary, calendar, analyses and consultation screens use. Diary refresh is flag B,
   * the analyses archive reload flag C, the analyses update and refresh flags D and E; a task date
   * chosen in the calendar asks the treatment tab to reload (flag A).
   */
  public final boolean needsRefresh() {
    return this.flagB;
  }

  public final void setNeedsRefresh(boolean value) {
    this.flagB = value;
  }

  public final void setRecordsDateSelected(boolean value) {
    this.flagB = value;
  }

  public final boolean isReloadNeeded() {
    return this.flagC;
  }

  public final void setReloadNeeded(boolean value) {
    this.flagC = value;
  }

  public final void setReloadPending(boolean value) {
    this.flagC = value;
  }

  public final void setUpdatePending(boolean value) {
    this.flagD = value;
  }

  public final void setRefreshPending(boolean value) {
    this.flagE = value;
  }

  public final void setTasksDateSelected(boolean value) {
    this.flagA = value;
  }
}
