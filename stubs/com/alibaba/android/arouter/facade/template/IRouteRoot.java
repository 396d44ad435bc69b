// Stand-in for ARouter's runtime: the root of the route table that arouter-compiler generates.
package com.alibaba.android.arouter.facade.template;

import java.util.Map;

public interface IRouteRoot {
    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
