// Stand-in for XUpdate's response parser (not served by any registry).
package unnamed;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface UpdateParser {
    UpdateEntity parse(String httpResponse) throws Exception;
}
