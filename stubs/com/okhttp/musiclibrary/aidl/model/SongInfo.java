// Replacement for the music player library's SongInfo (com.okhttp.musiclibrary, not served): one song of a play list.
package com.okhttp.musiclibrary.aidl.model;

public class SongInfo {
    private String songId, songUrl, songName, songCover, durationstr, downloadUrl1, downloadUrl2, downloadUrl3, fileName, location;
    private long duration;
    private int channel, downloadStats;

    public String getSongId() { return songId; }
    public void setSongId(String v) { songId = v; }
    public String getSongUrl() { return songUrl; }
    public void setSongUrl(String v) { songUrl = v; }
    public String getSongName() { return songName; }
    public void setSongName(String v) { songName = v; }
    public String getSongCover() { return songCover; }
    public void setSongCover(String v) { songCover = v; }
    public String getDurationstr() { return durationstr; }
    public void setDurationstr(String v) { durationstr = v; }
    public long getDuration() { return duration; }
    public void setDuration(long v) { duration = v; }
    public int getChannel() { return channel; }
    public void setChannel(int v) { channel = v; }
    public String getDownloadUrl1() { return downloadUrl1; }
    public void setDownloadUrl1(String v) { downloadUrl1 = v; }
    public String getDownloadUrl2() { return downloadUrl2; }
    public void setDownloadUrl2(String v) { downloadUrl2 = v; }
    public String getDownloadUrl3() { return downloadUrl3; }
    public void setDownloadUrl3(String v) { downloadUrl3 = v; }
    public String getFileName() { return fileName; }
    public void setFileName(String v) { fileName = v; }
    public String getLocation() { return location; }
    public void setLocation(String v) { location = v; }
    public int getDownloadStats() { return downloadStats; }
    public void setDownloadStats(int v) { downloadStats = v; }
}
