/*
 * Chooses which of FirstTimeRunStorage's three flags markStepDone sets to false.
 */
package app.state;

public enum FirstTimeRunStep {
  FIRST_TIME_RUN,
  FIRST_TIME_RUN_HOME,
  FIRST_REQUEST_PERMISSIONS,
}
