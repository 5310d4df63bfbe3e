/*
 * Converter for Linq queries that turns each ProductFeatureVO into a display string, using either
 * the feature's amount text or the owning product's name.
 */
package app.ui.handlers;

import com.dravetix.net.net.Linq;
import com.dravetix.net.net.common.vo.ProductFeatureVO;
import com.dravetix.net.net.common.vo.ProductVO;

public final class ProductFeatureDescConverter implements Linq.Converter {

    public final ProductVO product;

    public ProductFeatureDescConverter(ProductVO product) {
        this.product = product;
    }

    @Override
    public final Object convert(Object o) {
        // Every element passed in must be a ProductFeatureVO; any other type throws
        // ClassCastException.
        ProductFeatureVO f = (ProductFeatureVO) o;
        StringBuilder sb = new StringBuilder();
        // Amount-limited features show their amount description; expire-time-limited and all other
        // features fall back to the product name.
        if (f.isLimitAmount()) {
            sb.append(f.getAmountDesc());
        } else if (f.isLimitExpireTime()) {
            sb.append(product.getName());
        } else {
            sb.append(product.getName());
        }
        return sb.toString();
    }
}
