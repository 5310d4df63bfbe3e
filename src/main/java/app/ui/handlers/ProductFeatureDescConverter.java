package app.ui.handlers;

import com.dravetix.net.net.Linq;
import com.dravetix.net.net.common.vo.ProductFeatureVO;
import com.dravetix.net.net.common.vo.ProductVO;
import com.dravetix.rulernew.activity.PayVipActivity;

public final class ProductFeatureDescConverter implements Linq.Converter {

    public final ProductVO product;

    public ProductFeatureDescConverter(ProductVO product) {
        this.product = product;
    }

    @Override
    public final Object convert(Object o) {
        ProductVO p = product;
        ProductFeatureVO f = (ProductFeatureVO) o;
        int selected = PayVipActivity.selectedIndex;
        StringBuilder sb = new StringBuilder();
        if (f.isLimitAmount()) {
            sb.append(f.getAmountDesc());
        } else if (f.isLimitExpireTime()) {
            sb.append(p.getName());
        } else {
            sb.append(p.getName());
        }
        return sb.toString();
    }
}
