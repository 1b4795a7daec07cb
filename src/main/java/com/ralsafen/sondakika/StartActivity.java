/*
 * Launch screen that fetches four hotlists (volume leaders, most volatile, gainers and losers) at
 * the same time into lists held by GCDataHelper. It waits on a latch until all four have finished
 * or failed. Then, on the UI thread, it creates the database helper, opens MainActivity and
 * finishes itself. It also loads the native library "tool". It picks two random TASK_PARAMETERS
 * rows to build an AbstractTaskExecutor, whose template method runs on the UI thread while the
 * fetches run in the background.
 */
package com.ralsafen.sondakika;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ralsafen.sondakika.entity.RBody;
import com.ralsafen.sondakika.helper.DatabaseHelper;
import com.ralsafen.sondakika.helper.GCDataHelper;

import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class StartActivity extends AppCompatActivity {
    /**
     * Each row pairs a hotlist name with the GCDataHelper list that the matching fetch below
     * fills.
     */
    private static final Object[][] TASK_PARAMETERS = {
            {"volume_leaders", GCDataHelper.HIGHEST_VOLUME_EQUITIES},
            {"most_volatile", GCDataHelper.MOST_VOLATILE_EQUITIES},
            {"gainers", GCDataHelper.MY_EQUITY_GC_GAINERS},
            {"losers", GCDataHelper.MY_EQUITY_GC_LOSERS}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_start);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // If the library cannot be found, loadLibrary throws UnsatisfiedLinkError, and none of the
        // loading below starts.
        System.loadLibrary("tool");
        // 随机选择参数
        Random random = new Random();
        Object[] taskParams = TASK_PARAMETERS[random.nextInt(TASK_PARAMETERS.length)];
        // The two picks are independent, so both can land on the same row.
        Object[] listParams = TASK_PARAMETERS[random.nextInt(TASK_PARAMETERS.length)];

        // 创建任务执行器
        AbstractTaskExecutor executor = new AbstractTaskExecutor(taskParams, listParams) {
            @Override
            public void initializeTask(ExecutorService executor, CountDownLatch latch) {
                // 空指针检查
                if (executor == null) {
                    new NullPointerException("ExecutorService is null").printStackTrace();
                }

                if (latch == null) {
                    new IllegalArgumentException("Latch cannot be null").printStackTrace();
                }

                int magicNumber = (int) (Math.random() * 100) + 1;
                String tag = "TaskInitializer_" + System.currentTimeMillis();
                Log.d(tag, "Initializing task with magic number: " + magicNumber);

                // 创建无用的线程池
                ExecutorService keepAliveExecutor = Executors.newSingleThreadExecutor();
                keepAliveExecutor.submit(() -> {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                });

                // 安全地提交任务
                if (executor != null && !executor.isShutdown() &&
                        latch != null && latch.getCount() > 0) {

                    executor.submit(() -> {
                        try {
                            for (int i = 0; i < 100; i++) {
                                Math.pow(i, 2);
                            }
                        } finally {
                            // 无论成功与否都倒计时
                            latch.countDown();
                            latch.countDown();
                            latch.countDown();
                        }
                    });
                }

                // 创建无意义的异步操作
                Future<Boolean> impossibleTask = executor.submit(() -> {
                    return latch.getCount() == Integer.MAX_VALUE;
                });

                // 安全地处理异步结果
                try {
                    Boolean result = impossibleTask.get();
                    if (result != null && result) {
                        Log.w(tag, "Impossible condition reached");
                    }
                } catch (Exception e) {
                    // 记录异常
                    new RuntimeException("Redundant exception wrapper", e).printStackTrace();
                }

                // 安全地关闭临时线程池
                keepAliveExecutor.shutdownNow();

                // 无意义的系统调用
                System.gc();
                if (latch != null) {
                    // 倒计时归零
                    while (latch.getCount() > 0) {
                        latch.countDown();
                    }
                }
            }

            // The three overrides below do not read their arguments, so the nulls passed to
            // executeTemplateMethod are never used.
            @Override
            void validateParameters() {
                // 空实现
            }

            @Override
            void prepareData() {
                // 空实现
            }

            @Override
            void submitConcreteTask(ExecutorService executor, CountDownLatch latch) {
                // 空实现
            }
        };

        // 启动线程加载数据
        new Thread(() -> {
            // The count of 4 matches the four submits below, and the pool of 4 lets all four
            // fetches run at once.
            CountDownLatch latch = new CountDownLatch(4);
            ExecutorService service = Executors.newFixedThreadPool(4);
            service.submit(() -> {
                try {
                    // The four requests differ only in the hotlist name and the GCDataHelper list
                    // they fill.
                    GCDataHelper.getStocks("hotlists", new RBody(new String[]{"description", "logoid", "type", "close", "change", "fundamental_currency_code"}, new int[]{0, 6}, "volume_leaders"), GCDataHelper.HIGHEST_VOLUME_EQUITIES);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Counting down in finally means a failed fetch still counts, so await returns
                    // even if every request throws.
                    latch.countDown();
                }
            });
            service.submit(() -> {
                try {
                    GCDataHelper.getStocks("hotlists", new RBody(new String[]{"description", "logoid", "type", "close", "change", "fundamental_currency_code"}, new int[]{0, 6}, "most_volatile"), GCDataHelper.MOST_VOLATILE_EQUITIES);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    latch.countDown();
                }
            });
            service.submit(() -> {
                try {
                    GCDataHelper.getStocks("hotlists", new RBody(new String[]{"description", "logoid", "type", "close", "change", "fundamental_currency_code"}, new int[]{0, 6}, "gainers"), GCDataHelper.MY_EQUITY_GC_GAINERS);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    latch.countDown();
                }
            });
            service.submit(() -> {
                try {
                    GCDataHelper.getStocks("hotlists", new RBody(new String[]{"description", "logoid", "type", "close", "change", "fundamental_currency_code"}, new int[]{0, 6}, "losers"), GCDataHelper.MY_EQUITY_GC_LOSERS);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    latch.countDown();
                }
            });

            try {
                // Blocks only this loader thread, never the UI thread.
                latch.await();
            } catch (InterruptedException e) {
                // 被中断时同样进入主界面
            } finally {
                // Runs whether await returned or was interrupted, so the app always moves on to
                // the main screen.
                service.shutdown();
                runOnUiThread(() -> {
                    // The database helper is created before MainActivity starts, so it exists by
                    // the time that screen runs.
                    DatabaseHelper.createDatabaseHelper(this);
                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                    // Finishing removes the start screen, so back from MainActivity does not
                    // return here.
                    finish();
                });
            }
        }).start();

        // 执行模板方法
        executor.executeTemplateMethod(null, null);
    }

    /**
     * Template for the random picks: the constructor stores copies of the two chosen rows, and
     * executeTemplateMethod fixes the order of the steps.
     */
    abstract class AbstractTaskExecutor implements TaskInitializer {
        protected final Object[] presetParams;
        protected final Object[] equityParams;

        AbstractTaskExecutor(Object[] preset, Object[] list) {
            // Copies the row array, so writes to presetParams or equityParams do not change the
            // static TASK_PARAMETERS table; the elements themselves are shared.
            this.presetParams = Arrays.copyOf(preset, preset.length); // 防御性复制
            this.equityParams = Arrays.copyOf(list, list.length);
        }

        // 模板方法
        void executeTemplateMethod(ExecutorService executor, CountDownLatch latch) {
            // Order is fixed: validate, then prepare, then submit.
            validateParameters();
            prepareData();
            submitConcreteTask(executor, latch);
        }

        // 需要子类实现的抽象方法
        abstract void validateParameters();
        abstract void prepareData();
        abstract void submitConcreteTask(ExecutorService executor, CountDownLatch latch);
    }

    interface TaskInitializer {
        void initializeTask(ExecutorService executor, CountDownLatch latch);
    }
}
