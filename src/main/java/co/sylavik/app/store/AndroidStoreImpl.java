/*
 * Resolves string keys to local file paths and keeps downloads on disk for reuse. Keys that
 * FileStorage reports as local are answered directly. Other keys go through a Store built in
 * createStore, whose fetcher calls DownloadApi and whose persister writes each download under the
 * store_cache directory. getFile first looks for that cached file and otherwise fetches through
 * the Store, bridging the Rx observable into a Task with a TaskCompletionSource. isCached and
 * remove derive the same cache file name from a BarCode of type file.
 */
package co.sylavik.app.store;

import co.sylavik.app.data.source.remote.DownloadApi;
import co.sylavik.shared.Ln;
import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.store.Store;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.task.TaskCompletionSource;
import co.sylavik.shared.util.DoubleCheck;
import co.sylavik.shared.util.Lazy;

import com.nytimes.android.external.fs.FSReader;
import com.nytimes.android.external.fs.filesystem.FileSystem;
import com.nytimes.android.external.fs.filesystem.FileSystemFactory;
import com.nytimes.android.external.store.base.Fetcher;
import com.nytimes.android.external.store.base.Persister;
import com.nytimes.android.external.store.base.impl.BarCode;
import com.nytimes.android.external.cache.CacheBuilder;
import com.nytimes.android.external.store.base.impl.MultiParser;
import com.nytimes.android.external.store.base.impl.RealStore;
import com.nytimes.android.external.store.base.impl.RealStoreBuilder;
import com.nytimes.android.external.store.base.impl.StoreBuilder;
import com.nytimes.android.external.store.util.NoKeyParser;
import com.nytimes.android.external.store.util.NoopParserFunc;
import com.nytimes.android.external.store.util.NoopPersister;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okio.BufferedSource;

import rx.Emitter;
import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.internal.operators.OperatorSubscribeOn;
import rx.internal.schedulers.EventLoopsScheduler;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;

public class AndroidStoreImpl implements Store {


    private DownloadApi downloadApi;


    private Lazy<com.nytimes.android.external.store.base.impl.Store<BufferedSource, BarCode>> lazyStore;
    private FileStorage fileStorage;

    public AndroidStoreImpl(FileStorage fileStorage, DownloadApi downloadApi) {
        lazyStore = DoubleCheck.lazy(this::createStore);
        this.downloadApi = downloadApi;
        this.fileStorage=fileStorage;
    }

    /**
     * Builds the Store. The fetcher downloads by key, the persister maps each BarCode to a file
     * named by its toString in the store_cache file system, and a memory cache sits in front. A
     * failure to create the directory is logged and rethrown unchecked, and fetchIntoSource then
     * reports it through setFailure.
     */
    private com.nytimes.android.external.store.base.impl.Store createStore() {
        final FileSystem fileSystem;
        try {
            fileSystem = FileSystemFactory.create(fileStorage.getDirectory("store_cache"));
        } catch (IOException e) {
            Ln.e("AndroidStoreImpl", e, "Failed to create cache directory");
            throw new RuntimeException("Failed to create cache directory", e);
        }
        RealStoreBuilder<BufferedSource, BufferedSource, BarCode> builder = StoreBuilder.builder();
        builder.fetcher((Fetcher<BufferedSource, BarCode>) this::download);
        builder.persister(new Persister<BufferedSource, BarCode>() {
            FSReader reader = new FSReader<BarCode>(fileSystem, barCode -> barCode.toString());

            @Override
            public Observable<BufferedSource> read(BarCode barCode) {
                return reader.read(barCode);
            }

            @Override
            public Observable<Boolean> write(BarCode barCode, BufferedSource bufferedSource) {
                // The write runs only when the returned observable is subscribed. The finally
                // block closes the downloaded source even if writing throws, and true is returned
                // only after a successful write.
                return Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        try {
                            fileSystem.write(barCode.toString(), bufferedSource);
                        } finally {
                            bufferedSource.close();
                        }
                        return true;
                    }
                });
            }
        });
        // Memory cache entries expire 360 days after being written
        builder.memory(CacheBuilder.newBuilder().expireAfterWrite(360L, TimeUnit.DAYS).build());
        return builder.open();
    }

    /**
     * The download is deferred, so it starts only when the Store subscribes and runs on whatever
     * thread that subscription uses.
     */
    private Observable<BufferedSource> download(BarCode barCode) {
        return Observable.fromCallable(new Callable<BufferedSource>() {
            @Override
            public BufferedSource call() throws Exception {
                return downloadApi.download(barCode.getKey());
            }
        });
    }

    @Override
    public final Task<String> getFile(final String key) {
        if (fileStorage.isLocalFile(key))
            return Task.forResult(key);
        // Starting from an already completed task moves the cache check and the fetch onto the
        // background executor instead of the caller's thread.
        return Task.forResult((String) null)
                .continueWithTask(new Continuation<String, Task<String>>() {
                    private String toPath(String key, Task<BufferedSource> task) throws Exception {
                        // A failed fetch is rethrown so that its error reaches the task getFile
                        // returned. Otherwise the source is closed, because callers receive the
                        // cache file path rather than the stream.
                        if (task.isFaulted())
                            throw task.getError();
                        task.getResult().close();
                        return getCacheFile(key).getPath();
                    }

                    @Override
                    public Task<String> then(Task<String> task) throws Exception {
                        if (isCached(key)) {
                            return Task.forResult(getCacheFile(key).getPath());
                        }
                        return fetch(key).continueWith(fetchTask -> toPath(key, fetchTask));
                    }
                }, Task.BACKGROUND_EXECUTOR);
    }

    @Override
    public final void remove(String key) {
        // Deletion runs in the background and the returned task is not kept. remove therefore
        // returns at once, and the caller does not learn whether deletion succeeded.
        Task.callInBackground(() -> deleteFromStore(key));
    }

    private Void deleteFromStore(String key) throws Exception {
        lazyStore.get().clear(toBarCode(key));
        getCacheFile(key).delete();
        return null;
    }

    private com.nytimes.android.external.store.base.impl.Store getStore() throws Exception {
        return lazyStore.get();
    }

    /**
     * Returns a task that completes only when fetchIntoSource settles the completion source. The
     * Store is obtained on a background thread, so a failure in createStore becomes a faulted task
     * instead of an exception thrown to the caller.
     */
    private Task<BufferedSource> fetch(String key) {
        TaskCompletionSource<BufferedSource> source = new TaskCompletionSource<>();
        Task.callInBackground(this::getStore).continueWith(task -> fetchIntoSource(key, source, task));
        return source.task;
    }

    private Object fetchIntoSource(String key, TaskCompletionSource<BufferedSource> source, Task<com.nytimes.android.external.store.base.impl.Store> task) throws Exception {
        if (task.isFaulted()) {
            setFailure(source, task.getError());
            return null;
        }
        Observable<BufferedSource> fetch = task.getResult().get(toBarCode(key));

        // Subscribes on the scheduler
        Scheduler scheduler = Schedulers.io();
        // subscribeOn moves the subscription, and with it the deferred download and the
        // persister's work, onto the RxJava io scheduler, so subscribe below returns without
        // waiting.
        Observable<BufferedSource> scheduled = fetch.subscribeOn(scheduler);

        scheduled.subscribe((Action1<BufferedSource>) source::setResult, (Action1<Throwable>) t -> setFailure(source, t));
        return null;
    }

    private static void setFailure(TaskCompletionSource source, Throwable t) {
        source.setError(new Exception(t));
    }

    /**
     * Every key shares the type file, so the BarCode and its toString depend only on the key. The
     * persister, getCacheFile and deleteFromStore rely on this to reach the same file.
     */
    private static BarCode toBarCode(String key) {
        return new BarCode("file", key);
    }

    @Override
    public final boolean isCached(String key) {
        if (fileStorage.isLocalFile(key))
            return fileStorage.exists(key);
        return getCacheFile(key).exists();
    }

    /**
     * Uses the same directory name and BarCode string that the persister writes to, so the path
     * that getFile returns points at the persisted download.
     */
    private File getCacheFile(String key) {
        return fileStorage.getFile("store_cache", toBarCode(key).toString());
    }

}
