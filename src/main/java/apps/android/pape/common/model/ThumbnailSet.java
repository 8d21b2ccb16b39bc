/*
 * Pairs one thumbnail category with its parsed catalog items, which stay null until assigned.
 */
package apps.android.pape.common.model;

import java.util.List;

public class ThumbnailSet {
    public ThumbnailType type = ThumbnailType.FILTER_THUMBNAIL;
    public List<CatalogItem> items = null;

    public ThumbnailSet(ThumbnailType type) {
        this.type = type;
    }
}
