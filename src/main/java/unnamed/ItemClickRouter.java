/*
 * Opens the detail screen that matches a clicked item, passing the item as an extra. A Project
 * opens ProjectDetailActivity and a Report opens ReportDetailActivity. Any other type is only
 * logged.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.nordavel.realest.activity.booking.ReportDetailActivity;
import com.nordavel.realest.activity.house.ProjectDetailActivity;
import com.nordavel.realest.model.Project;
import com.nordavel.realest.model.Report;

public class ItemClickRouter {

    /**
     * entity must not be null, because both log lines call toString before the type checks.
     */
    public void openDetail(View view, Object entity) {
        LogUtils.logInfo("nora", ">>>view>>>" + view.toString());
        LogUtils.logInfo("nora", ">>>item>>>" + entity.toString());

        if(entity instanceof Project) {
            Intent intent = new Intent(view.getContext(), ProjectDetailActivity.class);
            intent.putExtra("project", (Project)entity);
            view.getContext().startActivity(intent);
        } else if(entity instanceof Report) {
            Intent intent = new Intent(view.getContext(), ReportDetailActivity.class);
            intent.putExtra("report", (Report)entity);
            view.getContext().startActivity(intent);
        }
    }
}
