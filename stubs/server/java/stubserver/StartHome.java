// The host's part of the start command (the app's host here is Robolectric): starts the server stand-in,
// points the app's base-URL settings at it, runs RealestateApp and the launcher WelcomeActivity until
// HomeActivity shows, and prints what the home screen holds. Run: mvn -q test -Dtest=StartHome
package stubserver;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavel.realest.R;
import com.nordavel.realest.activity.HomeActivity;
import com.nordavel.realest.activity.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartHome {

    @BeforeClass
    public static void startServer() throws IOException {
        String data = System.getProperty("start.data");
        ApiServer server = data == null ? ApiServer.start() : ApiServer.start(new File(data));
        System.setProperty("realest.apiBaseUrl", server.baseUrl());
        System.setProperty("realest.imageBaseUrl", server.baseUrl());
        System.out.println("server stand-in at " + server.baseUrl());
    }

    @Test
    public void start() throws InterruptedException {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        while (!welcome.isFinishing()) {
            idle();
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.my_list);
        View notice = home.findViewById(R.id.rl_notice);
        for (int i = 0; i < 250 && (list.getAdapter().getItemCount() < 2 || notice.getVisibility() != View.VISIBLE); i++) {
            idle();
        }
        System.out.println("city: " + ((TextView) home.findViewById(R.id.tv_left_btn)).getText());
        ViewGroup marquee = (ViewGroup) home.findViewById(R.id.marqueeView);
        for (int i = 0; i < marquee.getChildCount(); i++) {
            System.out.println("notice: " + ((TextView) marquee.getChildAt(i)).getText());
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, type);
            adapter.bindViewHolder(holder, i);
            TextView name = (TextView) holder.itemView.findViewById(R.id.tv_name);
            if (name != null) {
                TextView price = (TextView) holder.itemView.findViewById(R.id.tv_desc_2);
                System.out.println("project: " + name.getText() + "  " + price.getText());
            }
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        Thread.sleep(40);
    }
}
