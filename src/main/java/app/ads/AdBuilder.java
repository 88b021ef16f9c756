package app.ads;

/** The request options an ad is built with; each kind of ad has its own subclass. */
public abstract class AdBuilder {
}
