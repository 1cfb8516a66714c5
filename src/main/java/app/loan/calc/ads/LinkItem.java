/*
 * Keeps only the link string; the server's id field has no place here.
 */
package app.loan.calc.ads;

/**
 * One entry of the links server's "message" array.
 */
public class LinkItem {
    public String link;
}
