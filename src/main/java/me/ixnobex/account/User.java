/*
 * Serializable user record passed between screens in intents under EXTRA and stored through Gson
 * with short serialized field names. The no-arg constructor and clear both reset it to id 0, empty
 * strings and an unconfirmed email.
 */
package me.ixnobex.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {
    public static String EXTRA = "c.ac.Us";
    /**
     * These serialized keys must stay as they are, or users saved earlier will not load back into
     * these fields.
     */
    @SerializedName("id") private int id;
    @SerializedName("aTL") private String email;
    @SerializedName("cKa") private String password;
    @SerializedName("dfF") private String photo;
    @SerializedName("hasEmailConfirmed") private boolean emailConfirmed = false;

    public User() {
        this.setId(0);
        this.setEmail("");
        this.setPhoto("");
        this.setPassword("");
        this.setEmailConfirmed(false);
    }

    public User(int id, String user, String photo, String password, boolean isEmailConfirmed) {
        this.setId(id);
        this.setEmail(user);
        this.setPhoto(photo);
        this.setPassword(password);
        this.setEmailConfirmed(isEmailConfirmed);
    }

    public String getEmail() {
        // A null email reads as an empty string, and other values are lowercased, so "AbC" comes
        // back as "abc".
        return email != null ? email.toLowerCase() : "";
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean hasPhoto() {
        // A null or empty photo both count as no photo.
        return photo != null && photo.length() > 0;
    }

    public void clear() {
        this.setId(0);
        this.setEmail("");
        this.setPhoto("");
        this.setPassword("");
        this.setEmailConfirmed(false);
    }

    public boolean isEmailConfirmedFor(int authType) {
        // Only authentication type 1 depends on the stored flag; every other type counts as
        // confirmed.
        if (authType == 1) {
            return emailConfirmed;
        }

        return true;
    }

    public void setEmailConfirmed(boolean emailConfirmed) {
        this.emailConfirmed = emailConfirmed;
    }
}
