/*
 * Gson target for the more-apps answer, filled from its moreapp field.
 */
package vn.com.velletec.ui.entities;

public class MoreApp {
    public String moreapp;
}
