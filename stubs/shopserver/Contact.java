/*
 * Part of the replacement of the shop's server (see ShopServer): the enquiry form and the complaint
 * service.
 */
package shopserver;

import static shopserver.ShopServer.ROUTES;
import static shopserver.ShopServer.data;
import static shopserver.ShopServer.list;
import static shopserver.ShopServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Contact {

    /** Enquiries sent from the enquiry form, in the order they came, under the form's field names. */
    public static final List<JsonObject> enquiries = new CopyOnWriteArrayList<>();

    /**
     * The complaint service's complaints (tokenID, user, custOrEmp, status, date, description), seeded
     * from the data file's "complaints" on first use, added to by addComplaint.
     */
    private static List<JsonObject> complaints;

    static void register() {
        ROUTES.put("/app_contact/app_send_contact_info", Contact::enquiry);
        ROUTES.put("/connectus-dummy/api/getConnectUsUsers", Contact::login);
        ROUTES.put("/connectus-dummy/api/getComplaints", Contact::userComplaints);
        ROUTES.put("/connectus-dummy/api/addComplaint", Contact::addComplaint);
    }

    static Object enquiry(Map<String, String> form) {
        JsonObject enquiry = new JsonObject();
        for (Map.Entry<String, String> field : form.entrySet()) {
            enquiry.addProperty(field.getKey(), field.getValue());
        }
        enquiries.add(enquiry);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "1");
        return list(answer);
    }

    /** status_message "Valid" when username and password match an employee's, else "Invalid". */
    static Object login(Map<String, String> form) {
        JsonObject employee = employee(form.get("username"));
        boolean valid = employee != null && text(employee, "password").equals(form.get("password"));
        JsonObject answer = new JsonObject();
        answer.addProperty("status_message", valid ? "Valid" : "Invalid");
        return answer;
    }

    /** The employee of that username, or null. */
    static JsonObject employee(String username) {
        for (JsonElement employee : data.getAsJsonArray("complaint_employees")) {
            if (text(employee, "username").equals(username)) {
                return employee.getAsJsonObject();
            }
        }
        return null;
    }

    /** An employee sees every complaint, anyone else those lodged under their name. */
    static Object userComplaints(Map<String, String> form) {
        String user = form.get("user");
        JsonArray found = new JsonArray();
        for (JsonObject complaint : complaints()) {
            if (employee(user) != null || text(complaint, "user").equalsIgnoreCase(user)) {
                found.add(complaint);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("complaints", found);
        return answer;
    }

    /** A new complaint, "Open" from today, with the next token id; answers that token id. */
    static synchronized Object addComplaint(Map<String, String> form) {
        JsonObject complaint = new JsonObject();
        complaint.addProperty("tokenID", "CMP" + (1001 + complaints().size()));
        complaint.addProperty("user", form.get("user"));
        complaint.addProperty("custOrEmp", form.get("custOrEmp"));
        complaint.addProperty("status", "Open");
        complaint.addProperty("date", LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        complaint.addProperty("description", form.get("description"));
        complaints().add(complaint);
        JsonObject answer = new JsonObject();
        answer.addProperty("tokenID", text(complaint, "tokenID"));
        return answer;
    }

    public static synchronized List<JsonObject> complaints() {
        if (complaints == null) {
            complaints = new CopyOnWriteArrayList<>();
            for (JsonElement complaint : data.getAsJsonArray("complaints")) {
                complaints.add(complaint.getAsJsonObject().deepCopy());
            }
        }
        return complaints;
    }
}
