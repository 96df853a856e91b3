/*
 * Validates component descriptors before use and returns nothing: the method either completes or
 * throws. Each component is indexed under the interfaces it provides, and a clash of providers
 * under an eager key is rejected. Each required dependency is then linked to its providers, in
 * both directions. Nodes are peeled off starting from those nothing depends on, and the peeled
 * ones are counted. If fewer were peeled than there are descriptors, a DependencyException lists
 * the nodes still tangled.
 */
package app.bluetooth2;

import components.ComponentDependency;
import components.ComponentDescriptor;
import components.ComponentNode;
import components.DependencyException;
import components.InterfaceKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Checks component dependencies for duplicate providers and dependency cycles.
 */
public abstract class ComponentGraph {
    public static void resolveDependencies(ArrayList descriptors) {
        Map<InterfaceKey, Set<ComponentNode>> nodesByInterface = new HashMap<>(descriptors.size());

        for (ComponentDescriptor descriptor : (ArrayList<ComponentDescriptor>) descriptors) {
            ComponentNode node = new ComponentNode(descriptor);

            for (Class api : (Set<Class>) descriptor.providedInterfaces) {
                // A nonzero descriptor.type sets the isLazy flag in the key, so the same interface
                // can sit under both a true key and a false key without conflict.
                boolean isLazy = descriptor.type != 0;
                InterfaceKey key = new InterfaceKey(api, isLazy);
                
                if (!nodesByInterface.containsKey(key)) {
                    nodesByInterface.put(key, new HashSet<>());
                }
                
                Set providers = nodesByInterface.get(key);
                // Only false keys reject a second provider. True keys collect any number, so two
                // descriptors of nonzero type that provide the same interface land in one set.
                if (!providers.isEmpty() && !isLazy) {
                    throw new IllegalArgumentException("Multiple components provide " + api + ".");
                }
                providers.add(node);
            }
        }

        for (Set<ComponentNode> nodes : nodesByInterface.values()) {
            for (ComponentNode node : nodes) {
                for (ComponentDependency dep : (Set<ComponentDependency>) node.component.dependencies) {
                    // Only dependencies with injection 0 become edges. The key flag comes from
                    // kind == 2. A dependency with no registered provider is skipped rather than
                    // reported.
                    boolean requiredInt = dep.injection == 0;
                    if (requiredInt) {
                        InterfaceKey key = new InterfaceKey(dep.dependencyClass, dep.kind == 2);
                        Set providers = nodesByInterface.get(key);
                        if (providers == null) continue;
                        
                        for (ComponentNode provider : (Set<ComponentNode>) providers) {
                            node.dependencies.add(provider);
                            provider.dependents.add(node);
                        }
                    }
                }
            }
        }

        Set<ComponentNode> allNodes = new HashSet<>();
        for (Set<ComponentNode> nodes : nodesByInterface.values()) {
            allNodes.addAll(nodes);
        }

        // Peeling starts from nodes that no other node depends on.
        Set<ComponentNode> leaves = new HashSet<>();
        for (ComponentNode node : allNodes) {
            if (node.dependents.isEmpty()) {
                leaves.add(node);
            }
        }

        int orderedCount = 0;
        // Removing a leaf detaches it from each dependency's dependents, and a dependency left
        // with none becomes a leaf. Cycle members never reach zero dependents, so they are never
        // counted. For example, if A depends on B and B on A, neither starts as a leaf and
        // orderedCount stays 0.
        while (!leaves.isEmpty()) {
            ComponentNode leaf = leaves.iterator().next();
            leaves.remove(leaf);

            orderedCount++;

            for (ComponentNode neighbor : (Set<ComponentNode>) leaf.dependencies) {
                neighbor.dependents.remove(leaf);

                if (neighbor.dependents.isEmpty()) {
                    leaves.add(neighbor);
                }
            }
        }

        // A shortfall means some nodes were never peeled. The message lists nodes that still have
        // both dependents and dependencies, and cycle members are among them.
        if (orderedCount != descriptors.size()) {
            ArrayList<ComponentDescriptor> cycleDeps = new ArrayList<>();
            for (ComponentNode node : allNodes) {
                if (!node.dependents.isEmpty() && !node.dependencies.isEmpty()) {
                    cycleDeps.add(node.component);
                }
            }
            throw new DependencyException("Dependency cycle detected: " + Arrays.toString(cycleDeps.toArray()), 9);
        }
    }
}
