/*
 * Serializable content for a pricing screen: a title, subtitle, closing text, two button labels, a
 * list of feature names and a list of plans, each plan with a price, currency, recommended and
 * selected flags, a save value, options, a product and an occurrence. Neither class has setters or
 * value-taking constructors, so fields keep their defaults unless filled by reflection or Java
 * deserialization.
 */
package co.sylavik.shared.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductPlanPricing implements Serializable {

    private String title;
    private String subtitle;

    private String end;

    private ArrayList<ProductPlan> plans;
    private ArrayList<String> features;

    private String planbutton;
    private String subscribebutton;

    public static class ProductPlan implements Serializable {
        private String title;
        /**
         * Stored as a double, so a price such as 9.99 is a binary approximation; take care when
         * formatting or comparing it.
         */
        private double price;
        private String currency;
        private boolean isRecommended;
        private boolean isSelected;

        /**
         * Boxed, so a plan may carry no save value and getSave can return null.
         */
        private Integer save;

        private ArrayList<String> options;

        private String product;
        private String occurrence;
        /**
         * One flag per entry; getFeature and getFeatures both return this same list.
         */
        private List<Boolean> features;

        public String getTitle() {
            return title;
        }

        public double getPrice() {
            return price;
        }

        public String getCurrency() {
            return currency;
        }

        public boolean isRecommended() {
            return isRecommended;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public Integer getSave() {
            return save;
        }

        public List<Boolean> getFeature() {
            return features;
        }

        public ArrayList<String> getOptions() {
            return options;
        }

        public String getProduct() {
            return product;
        }

        public String getOccurrence() {
            return occurrence;
        }

        public List<Boolean> getFeatures() {
            return features;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getEnd() {
        return end;
    }

    public ArrayList<ProductPlan> getPlans() {
        return plans;
    }

    public ArrayList<String> getFeatures() {
        return features;
    }

    public String getPlanbutton() {
        return planbutton;
    }

    public String getSubscribebutton() {
        return subscribebutton;
    }
}
