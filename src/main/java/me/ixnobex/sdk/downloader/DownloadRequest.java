/*
 * Describes one file download by server, remote directory, file name and local directory, and can
 * travel between components as a Parcelable. Only the plain fields cross a Parcel: id, server,
 * names, paths, content length and the resumable flag. The File, API client and ResultReceiver are
 * built by prepare, which DownloaderService.start calls before queuing. The id comes from
 * DownloaderService's shared counter when the request is constructed. The result is later stored
 * and fetched under that id.
 */
package me.ixnobex.sdk.downloader;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import java.io.File;

import me.ixnobex.sdk.downloader.request.DownloadApiClient;

public class DownloadRequest implements Parcelable {

    public static final String EXTRA_REQUEST = "downloadRequest";

    /**
     * Stays the same across parcelling because the Parcel constructor reads it back instead of
     * drawing a new one, so a rebuilt request still matches its stored result.
     */
    private int id;
    private String server;
    private String fileName;
    private String remotePath;
    private String localPath;
    private File file;
    /**
     * When true, the downloaded body is saved to and compared with the local file. When false, the
     * body stays in memory and contentLength stands in for the local size.
     */
    private boolean resumable = true;

    private DownloadApiClient retrofitHelper;

    private ResultReceiver resultReceiver;

    /**
     * Defaults to 0. Because any value of 0 or more counts as a known size in non-resumable mode,
     * a server that reports Content-Length 0 makes a new request count as unchanged.
     */
    private long contentLength;


    public int getId() {
        return id;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so the two methods must change
     * together. file, retrofitHelper and resultReceiver stay null until prepare runs.
     */
    private DownloadRequest(Parcel in) {
        id = in.readInt();
        server = in.readString();
        fileName = in.readString();
        remotePath = in.readString();
        localPath = in.readString();
        contentLength = in.readLong();
        resumable = in.readInt() == 1;
    }




    public DownloadRequest(String server, String fileName, String remoteFilePath, String localPath) {
        this.id = DownloaderService.getNextId();
        this.server = server;
        this.fileName = fileName;
        this.remotePath = remoteFilePath;
        this.localPath = localPath;
    }

    /**
     * The item's local directory, remote directory and file name fully define the request. The id
     * is still drawn by the main constructor.
     */
    public DownloadRequest(String server, ItemToDownload item) {
        this(server, item.getFileName(), item.getRemontePath(), item.getLocalPath());
    }

    /**
     * Must run before DownloaderService processes the request, because processRequest and the
     * callbacks read the file, the client and the receiver. With an ItemToDownload local path
     * ending in "/", the join yields a doubled separator before the file name.
     */
    public void prepare(ResultReceiver resultReceiver) {
        this.file = new File(localPath + File.separator + fileName);
        this.retrofitHelper = new DownloadApiClient(server);
        this.resultReceiver = resultReceiver;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public DownloadApiClient getRetrofitHelper() {
        return retrofitHelper;
    }

    public ResultReceiver getResultReceiver() {
        return resultReceiver;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The boolean is written as the int 1 or 0 because it is read back with readInt() == 1.
        parcel.writeInt(id);
        parcel.writeString(server);
        parcel.writeString(fileName);
        parcel.writeString(remotePath);
        parcel.writeString(localPath);
        parcel.writeLong(contentLength);
        parcel.writeInt(resumable ? 1 : 0);
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public boolean isResumable() {
        return this.resumable;
    }

    @Override
    public String toString() {
        // Leaves out contentLength, resumable and the receiver. DownloaderService.start logs this
        // text.
        return "DownloadRequest{" +
                "id=" + id +
                ", server='" + server + '\'' +
                ", fileName='" + fileName + '\'' +
                ", remotePath='" + remotePath + '\'' +
                ", localPath='" + localPath + '\'' +
                ", file=" + file +
                ", retrofitHelper=" + retrofitHelper +
                '}';
    }

    /**
     * Raw Creator: createFromParcel and newArray return Object and forward to the typed helpers
     * below.
     */
    public static final Parcelable.Creator<DownloadRequest> CREATOR = new Parcelable.Creator() {
        public DownloadRequest createRequest(Parcel in) {
            return new DownloadRequest(in);
        }

        public DownloadRequest[] newRequestArray(int size) {
            return new DownloadRequest[size];
        }

        @Override
        public Object createFromParcel(Parcel in) {
            return createRequest(in);
        }

        @Override
        public Object[] newArray(int size) {
            return newRequestArray(size);
        }
    };
}
