package model;

/**
 * One house promo: an emoji as its visual, a title, a line of text and the affiliate link.
 */
public final class PromoText {
    public final String title;
    public final String subtitle;
    public final String detail;
    public final String url;

    public PromoText(String title, String subtitle, String detail, String url) {
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
        this.url = url;
    }
}
