package in.lanlalix.chandukaka.model;

/**
 * One stored KYC document of a customer and the URL of its file.
 */
public class KYCFilePath {
    private String document_name;
    private String file_path;

    public String getDocument_name() {
        return document_name;
    }

    public void setDocument_name(String document_name) {
        this.document_name = document_name;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }
}
