/*
 * Serializable holder of two maps, attributes and extra parameters. The getters return the fields
 * themselves, so callers fill them in place.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 初始化参数
 */
public class ParamsHolder implements Serializable {
    private Map attributes = new HashMap();
    private Map extraParams = new HashMap();

    protected Map getAttributes() {
        return this.attributes;
    }

    protected Map getExtraParams() {
        return this.extraParams;
    }

}
